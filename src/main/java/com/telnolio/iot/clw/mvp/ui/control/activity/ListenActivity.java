/*
 * Lists a device's uploaded voice recordings page by page through ControlPresenter. It plays one
 * recording at a time with a single reused MediaPlayer, marks a played recording read, and deletes
 * ticked recordings in edit mode. Every presenter reply arrives in onSuccess or onError, where
 * loadingMore and isDeleting decide whether a list page replaces or extends the records and
 * whether a non-list success answers a delete. The playing field and each record's animated flag
 * drive the play/pause icon, and stopPlaying clears both together.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ListenMsgList;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听录音: the recordings a device uploaded (voice/dataList), newest first, a page at a time.
 * A tap plays one and marks it read; the edit mode ticks recordings and deletes them. Opened from
 * the control card, and from a listen push with only the "dno" extra.
 */
public class ListenActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>>
        implements BaseMvpView, BaseQuickAdapter.OnItemChildClickListener {

    private ToolBar toolBar;
    private TwinklingRefreshLayout refreshLayout;
    private RelativeLayout rlBottom;
    private CheckBox checkAll;
    private PetLoadingDialog loadingDialog;
    private BaseQuickAdapter adapter;
    /**
     * The list handed to the adapter. It is final and only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private final List<ListenMsgList.ListemMsg.DataBean> records = new ArrayList<>();
    /**
     * Device number read from the launch intent in initCreate.
     */
    private String dno;
    /** Seconds each recording lasts, as the last page reported. */
    private int audioTime;
    /** The page cursor the server gave: the next request asks for records older than it. */
    private String recordTime = "";
    /**
     * True while a load-more request is out, so onSuccess appends the page instead of clearing the
     * list. Only loadFirstPage sets it back to false.
     */
    private boolean loadingMore;
    /**
     * Shows each row's checkbox and the bottom delete bar, and makes taps on a row's play area do
     * nothing.
     */
    private boolean editMode;
    /**
     * Set just before listenDelete, so the next non-list success or any error is handled as the
     * delete's answer.
     */
    private boolean isDeleting;
    /**
     * Created on the first play, reset for every new recording and released in onDestroy.
     */
    private MediaPlayer player;
    /**
     * The record being prepared or played, or null; its animated flag makes its row show the pause
     * icon.
     */
    private ListenMsgList.ListemMsg.DataBean playing;

    /** legacyModel marks the older models; their recordings are listed the same way. */
    public static void startAction(Activity activity, String dno, boolean legacyModel) {
        Intent intent = new Intent(activity, ListenActivity.class);
        intent.putExtra("dno", dno);
        intent.putExtra("legacyModel", legacyModel);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_listen;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View root = getWindow().getDecorView();
        toolBar = root.findViewById(R.id.toolBar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rlBottom = root.findViewById(R.id.rlBottom);
        checkAll = root.findViewById(R.id.checkbox);
        root.findViewById(R.id.btnDel).setOnClickListener(v -> deleteChecked());
        dno = getIntent().getStringExtra("dno");
        // The presenter gets the device number here, because the list, read and delete calls below
        // pass no device of their own.
        getPresenter().refreshDno(dno);

        toolBar.setTitle(getString(R.string.pet_listen_msg))
                .setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.edit))
                .showRightText(true)
                .setOnRightTextListener(this::toggleEditMode);

        RecyclerView list = root.findViewById(R.id.reList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ListenMsgList.ListemMsg.DataBean, BaseViewHolder>(R.layout.item_clw_listen, records) {
            @Override
            protected void convert(BaseViewHolder helper, ListenMsgList.ListemMsg.DataBean item) {
                // Every row shows the same duration, audioTime from the last page, not a
                // per-record value. setGone shows a view when its flag is true: the unread dot for
                // any read value other than 1, and the checkbox only in edit mode.
                helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreate_time()))
                        .setText(R.id.tvVoiceDur, String.format(getString(R.string.pet_duration_seconds), audioTime))
                        .setImageResource(R.id.ivPlay, item.isAnimated() ? R.drawable.pet_voice_pause_l : R.drawable.pet_voice_play_l)
                        .setGone(R.id.rvUnread, item.getRead() != 1)
                        .setGone(R.id.checkbox, editMode)
                        .setChecked(R.id.checkbox, item.isChecked())
                        .addOnClickListener(R.id.llPlay);
                // The isPressed guard keeps a rebind from writing into an item. Without it,
                // setChecked on a recycled row would fire the previous item's listener and copy
                // this row's state into that item.
                helper.setOnCheckedChangeListener(R.id.checkbox, (buttonView, isChecked) -> {
                    if (buttonView.isPressed()) {
                        item.setChecked(isChecked);
                    }
                });
            }
        };
        adapter.setOnItemChildClickListener(this);
        list.setAdapter(adapter);

        // The same guard means the programmatic setChecked(false) calls in toggleEditMode and
        // onSuccess do not walk and clear every record through this listener.
        checkAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                for (ListenMsgList.ListemMsg.DataBean record : records) {
                    record.setChecked(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
        rlBottom.setVisibility(View.GONE);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                loadFirstPage();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
                // recordTime holds the cursor from the last page received, so this asks for the
                // page after it and onSuccess appends the reply.
                loadingMore = true;
                getPresenter().getListenList(recordTime);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        loadFirstPage();
    }

    /**
     * Resets the cursor and loadingMore so that the reply replaces the list instead of extending
     * it. It is used for the first load, for pull-to-refresh and after a delete.
     */
    private void loadFirstPage() {
        loadingMore = false;
        recordTime = "";
        getPresenter().getListenList(recordTime);
    }

    @Override
    protected void onDestroy() {
        // Stops first so the playing record's animated flag is cleared, then releases the native
        // player.
        stopPlaying();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Both entering and leaving edit mode untick every record and the select-all box, so old ticks
     * never carry over. The rebind then shows or hides the checkboxes.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        toolBar.setRightText(getString(editMode ? R.string.done : R.string.edit));
        rlBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkAll.setChecked(false);
        for (ListenMsgList.ListemMsg.DataBean record : records) {
            record.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /** The records are named by their times, joined with commas. */
    private void deleteChecked() {
        // Example: ticked records with create times 100 and 200 give "100,200". With nothing
        // ticked, no request is sent and the dialog stays hidden.
        StringBuilder dates = new StringBuilder();
        for (ListenMsgList.ListemMsg.DataBean record : records) {
            if (record.isChecked()) {
                if (dates.length() > 0) {
                    dates.append(",");
                }
                dates.append(record.getCreate_time());
            }
        }
        if (dates.length() > 0) {
            // Set before the request so that onSuccess and onError read the reply as a delete
            // result.
            isDeleting = true;
            loadingDialog.show();
            getPresenter().listenDelete(dates.toString());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (view.getId() != R.id.llPlay || editMode) {
            return;
        }
        ListenMsgList.ListemMsg.DataBean record = records.get(position);
        // Tapping the record that is playing stops it and plays nothing. Tapping another record
        // stops the current one and starts the new one.
        boolean wasPlaying = record == playing;
        stopPlaying();
        if (!wasPlaying) {
            play(record);
            // Marks the record read locally first, so the redraw below hides the unread dot
            // without a reload. The server is told by the record's create time.
            if (record.getRead() != 1) {
                record.setRead(1);
                getPresenter().listenRead(String.valueOf(record.getCreate_time()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * reset lets one player be reused for each new source. prepareAsync returns at once, and the
     * prepared listener starts playback.
     */
    private void play(ListenMsgList.ListemMsg.DataBean record) {
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.reset();
            player.setDataSource(record.getVoiceUrl());
            player.setOnPreparedListener(MediaPlayer::start);
            // The completion and error listeners both clear the playing state and redraw. The
            // error listener returns true, so MediaPlayer does not also call the completion
            // listener.
            player.setOnCompletionListener(mp -> {
                stopPlaying();
                adapter.notifyDataSetChanged();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stopPlaying();
                adapter.notifyDataSetChanged();
                ToastUtil.show(getString(R.string.play_fail));
                return true;
            });
            player.prepareAsync();
            // Reached only if setDataSource and prepareAsync did not throw. On an exception the
            // catch shows a toast and no record is marked as playing.
            playing = record;
            record.setAnimated(true);
        } catch (Exception e) {
            ToastUtil.show(getString(R.string.play_fail));
        }
    }

    /**
     * Clears the icon state but does not redraw; callers call notifyDataSetChanged themselves.
     */
    private void stopPlaying() {
        if (playing != null) {
            playing.setAnimated(false);
            playing = null;
        }
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Both spinners are ended whichever gesture, if any, started the request.
        refreshLayout.finishRefreshing(true);
        refreshLayout.finishLoadmore(true);
        if (object instanceof ListenMsgList) {
            ListenMsgList.ListemMsg page = ((ListenMsgList) object).getData();
            // A first-page reply stops playback before clearing, since the playing record may not
            // be in the new list.
            if (!loadingMore) {
                stopPlaying();
                records.clear();
            }
            if (page != null) {
                audioTime = page.getAudioTime();
                // The reply's recordTime is the cursor for the next load-more, and loading more is
                // turned off when isOver equals 1.
                recordTime = page.getRecordTime();
                if (page.getVoiceList() != null) {
                    records.addAll(page.getVoiceList());
                }
                refreshLayout.setEnableLoadmore(page.getIsOver() != 1);
            }
            adapter.notifyDataSetChanged();
        } else if (isDeleting) {
            isDeleting = false;
            ToastUtil.show(getString(R.string.del_success));
            checkAll.setChecked(false);
            // Reloads from the first page, which replaces the list. Edit mode stays on.
            loadFirstPage();
        }
    }

    @Override
    public void onError(int errorCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        refreshLayout.finishRefreshing(false);
        refreshLayout.finishLoadmore(false);
        // Only a delete failure shows a toast; a failed list load just ends the spinners.
        // isDeleting is cleared in both cases.
        if (isDeleting) {
            ToastUtil.show(getString(R.string.del_fail));
        }
        isDeleting = false;
    }

    @Override
    public ControlPresenter<BaseMvpView> createPresenter() {
        return new ControlPresenter<>();
    }
}
