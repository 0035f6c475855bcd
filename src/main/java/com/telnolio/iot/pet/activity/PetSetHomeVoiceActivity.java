/*
 * Lists the device's recorded voice clips in a pull-to-refresh list, plays them, and lets the user
 * select or delete one. Each refresh asks the presenter for the recordings by the IMEI from the
 * stored pet login info. onSuccess then rebuilds the shared voices list, marks the entry whose
 * voiceId matches the stored one, and appends a menu row. Row taps go through onItemChildClick:
 * selecting sends updSetting, deleting sends a command issue, and play taps drive a single
 * MediaPlayer through a Handler. The deleting and updatingSetting flags tell onSuccess and onError
 * which request a reply belongs to, and most reply paths clear both. Playback state lives in
 * playingIndex and the rows' playing flags, and stopPlayback and releasePlayer tear it down.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.bean.VoiceBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetAddVoiceDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PetSetHomeVoiceActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements
        BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        PetAddVoiceDialog.OnResultListener {

    private ToolBar toolBar;
    private TextView titleView;
    private TextView rightTextView;
    private RecyclerView voiceList;
    private LinearLayout hasVoiceLayout;
    private LinearLayout noVoiceLayout;
    private View addVoiceView;
    private TextView addVoiceHint;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Holds a VoiceItemAdapter over voices; the field is typed as the raw base class, so listener
     * setup casts it back.
     */
    private BaseQuickAdapter adapter;
    /**
     * Holds VoiceBean.Voice rows. After a non-empty load, the last entry is a menu row (isMenu 1),
     * which onItemClick treats as the add-voice entry.
     */
    private ArrayList voices = new ArrayList<>();
    private PetLoadingDialog loadingDialog;
    private PetLoginInfo loginInfo;
    /**
     * Set while a delete command is pending, so that the next reply is handled as a delete result.
     */
    private boolean deleting;
    /**
     * Set while an updSetting request is pending, so that the next reply saves the chosen voice id
     * locally.
     */
    private boolean updatingSetting;
    /**
     * Created lazily by postPlayVoice and nulled by releasePlayer; it holds queued play requests
     * that stopPlayback can cancel.
     */
    private Handler handler = null;
    /**
     * One player, reused for every clip and created on first playVoice.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Position in voices of the row currently flagged as playing, or -1 when none is playing; the
     * player listeners and stopPlayback use it to reset that row.
     */
    private int playingIndex = -1;
    /**
     * Position in voices of the selected voice, or -1 when none is selected. updateVoiceSetting
     * sends it, and it blocks deleting the selected row.
     */
    private int selectedIndex = -1;

    /**
     * Must run before the rest of initCreate, because the toolbar, refresh layout and list setup
     * all use these fields.
     */
    private void bindViews(View parent) {
        toolBar = parent.findViewById(R.id.toolBar);
        rightTextView = parent.findViewById(R.id.tvTopBarRight);
        titleView = parent.findViewById(R.id.tvTopBarTitle);
        addVoiceHint = parent.findViewById(R.id.tvAddVoicePls);
        refreshLayout = parent.findViewById(R.id.contentView);
        voiceList = parent.findViewById(R.id.rvVoiceList);
        hasVoiceLayout = parent.findViewById(R.id.llhasVoice);
        noVoiceLayout = parent.findViewById(R.id.llNoVoice);
        addVoiceView = parent.findViewById(R.id.tvAddVoicePls);
        addVoiceView.setOnClickListener(v -> onAddVoiceClick(v));
    }

    private void onAddVoiceClick(View v) {
        showAddVoiceDialog(v);
    }

    /**
     * Opens the add-voice dialog only for the tvAddVoicePls view; any other id does nothing. The
     * activity, which implements PetAddVoiceDialog.OnResultListener, is passed to the dialog.
     */
    private void showAddVoiceDialog(View v) {
        switch (v.getId()) {
            case R.id.tvAddVoicePls:
                PetAddVoiceDialog.newInstance(this).show(getSupportFragmentManager(), "PetSetHomeVoiceActivity");
                break;
        }
    }

    /**
     * Queues playVoice on the handler instead of calling it directly, so stopPlayback can drop a
     * play that has not run yet. After releasePlayer, a later call creates a new handler.
     */
    void postPlayVoice(String playingPath, MediaPlayer.OnCompletionListener onCompletionListener,
                       MediaPlayer.OnErrorListener onErrorListener) {
        if (handler == null)
            handler = new Handler();

        handler.post(()-> playVoice(playingPath, onErrorListener, onCompletionListener));
    }

    /**
     * Called from onDestroy. Clears queued plays, then stops and releases the player. Both fields
     * end up null, so a later play would recreate them.
     */
    void releasePlayer() {
        if (handler !=null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * On first use, creates the player with music-stream attributes. Each call then resets the
     * player, sets the URL and prepares asynchronously; playback starts in the prepared listener.
     * Any exception along the way is reported to onErrorListener with a null player and zero
     * codes, which clears the playing row and shows the play_fail toast.
     */
    private void playVoice(String voiceUrl, MediaPlayer.OnErrorListener onErrorListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            final AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder();
            audioAttributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setAudioAttributes(audioAttributes.build());
        }

        try {
            Log.v("PetSetHomeVoiceActivity", "playVoice:" + voiceUrl);
            mediaPlayer.setOnErrorListener(onErrorListener);

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // MediaPlayer accepts setDataSource only in its idle state, so reset is needed before
            // a reused player can switch clips.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.prepareAsync();
            // Playback cannot start until asynchronous preparation finishes, so start is deferred
            // to this callback.
            mediaPlayer.setOnPreparedListener(mp -> {
                startPlayback(mp);
            });
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        } catch (Exception ex) {
            Log.v("PetSetHomeVoiceActivity", "playError:" + ex.toString());
            onErrorListener.onError(null, 0, 0);
        }
    }

    /**
     * Starts the shared mediaPlayer field, which is the same instance that just finished
     * preparing.
     */
    private void startPlayback(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * Used before a new clip starts, before the list is rebuilt and before the add dialog opens.
     * It keeps the player for reuse and resets only the row at playingIndex.
     */
    void stopPlayback() {
        Log.v("PetSetHomeVoiceActivity", "stop play");

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        if (playingIndex != -1 && adapter != null) {
            ((VoiceBean.Voice)voices.get(playingIndex)).setPlaying(false);
            adapter.notifyItemChanged(playingIndex);
            playingIndex = -1;
        }
    }

    /**
     * Sets a light status bar and reads the login info whose IMEI every request uses. It sets up a
     * toolbar with only a back button, and seeds voices with a menu row so the list shows the add
     * entry before the first load finishes.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        bindViews(getWindow().getDecorView());
        Window window = getWindow(); //获取并修改状态栏：
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);

        loginInfo = ShareManager.getPetLoginInfo();
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        rightTextView.setTextColor(getResources().getColor(R.color.pet_green));

        toolBar.setTitle(getString(R.string.pet_choose_voice))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false);

        SinaRefreshView headerView = new SinaRefreshView(this);
        refreshLayout.setHeaderView(headerView);
        // Only pull-to-refresh is enabled; each refresh re-fetches the whole recording list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                getPresenter().getVoiceRecordByImei(loginInfo.getImei());
            }
        });

        VoiceBean.Voice addVoive = new VoiceBean.Voice();
        addVoive.setIsMenu(1);
        voices.add(addVoive);

        voiceList.setLayoutManager(new LinearLayoutManager(this));
        // Voice rows and the menu row use separate layouts, chosen by item type in VoiceAdapter.
        adapter = new VoiceItemAdapter(this, voices, R.layout.pet_item_voice, R.layout.pet_item_voicemenu);
        ((VoiceItemAdapter)adapter).setOnItemChildClickListener(this);
        ((VoiceItemAdapter)adapter).setOnItemClickListener(this);
        voiceList.setAdapter(adapter);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetSetHomeVoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_set_homevoice;
    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity goes away, so no clip keeps playing or holds a
        // MediaPlayer after destruction.
        releasePlayer();

        super.onDestroy();
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<BaseMvpView>();
    }

    /**
     * Dismisses any loading dialog and ends the refresh. Code 602 always shows the offline
     * message. Otherwise a pending delete or setting update gets the timeout message for 29 or a
     * generic failure, then reloads the list to show the real state. A failed list load alone
     * shows no toast. Example: deleting is true and the code is 29, so the timeout toast appears,
     * the list refreshes and both flags clear.
     */
    @Override
    public void onError(int stateCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;
        refreshLayout.finishRefreshing(true);
        if (stateCode == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        }
        else if (deleting) {
            if (stateCode == 29) { //timeout
                ToastUtil.show(getString(R.string.operation_timeout));
            }
            else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
            refreshLayout.startRefresh();
        }
        else if (updatingSetting) {
            if (stateCode == 29) { //timeout
                ToastUtil.show(getString(R.string.operation_timeout));
            }
            else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
            refreshLayout.startRefresh();
        }

        deleting = false;
        updatingSetting = false;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;
        refreshLayout.finishRefreshing(true);

        if (response instanceof VoiceBean) {
            if (response.getStatus() == 0)
            {
                // Playback is stopped before clearing, because playingIndex refers to positions in
                // the old list.
                stopPlayback();
                voices.clear();

                List<VoiceBean.Voice> dataList = ((VoiceBean) response).getData();
                if (dataList != null && !dataList.isEmpty()) {
                    int index = 0;
                    for (VoiceBean.Voice voice : dataList) {
                        String selectedID = voice.getVoiceId();
                        // Marks the row matching the stored voice id. Example: the stored id is
                        // "3" and the rows have voiceIds "1" and "3", so row 1 is selected and
                        // selectedIndex becomes 1.
                        if (selectedID!=null && selectedID.equals(loginInfo.getVoiceId())) {
                            voice.setSelected(true);
                            selectedIndex = index;
                        }
                        else {
                            voice.setSelected(false);
                        }
                        voices.add(voice);
                        index++;
                    }

                    // Appending the menu row last keeps it at voices.size()-1, the position
                    // onItemClick checks.
                    VoiceBean.Voice addVoive = new VoiceBean.Voice();
                    addVoive.setFile_name(getString(R.string.pet_add_voice));
                    addVoive.setIsMenu(1);
                    voices.add(addVoive);
                    adapter.notifyDataSetChanged();
                    hasVoiceLayout.setVisibility(View.VISIBLE);
                    noVoiceLayout.setVisibility(View.GONE);
                    return;
                }
            }

            // Reached for a non-zero status or an empty list; the empty-state layout replaces the
            // list.
            hasVoiceLayout.setVisibility(View.GONE);
            noVoiceLayout.setVisibility(View.VISIBLE);
            toolBar.showRightText(false);
            deleting = false;
            updatingSetting = false;
        }
        else if (deleting) {
            deleting = false;
            ToastUtil.show(getString(R.string.operate_successfully));
            refreshLayout.startRefresh();
        }
        else if (updatingSetting) {
            updatingSetting = false;
            ToastUtil.show(getString(R.string.operate_successfully));

            // Stores the voiceId of the selected row, or null after a deselect, so the next load
            // marks the same row.
            loginInfo = ShareManager.getPetLoginInfo();

            if (selectedIndex != -1) {
                loginInfo.setVoiceId(((VoiceBean.Voice) voices.get(selectedIndex)).getVoiceId());
            }
            else {
                loginInfo.setVoiceId(null);
            }
            ShareManager.savePetLoginInfo(loginInfo);
        }

        deleting = false;
        updatingSetting = false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Tapping the already selected row deselects it, and -1 is sent. Tapping any other row
            // selects it, and all other rows lose their selected and playing flags.
            case R.id.llVoice:
                boolean selected;
                if (selectedIndex == position) {
                    selectedIndex = -1;
                    selected = false;
                }
                else {
                    selectedIndex = position;
                    selected = true;
                }

                for (int n = 0; n < voices.size(); n++) {
                    VoiceBean.Voice voice = (VoiceBean.Voice)voices.get(n);
                    if (n == position) {
                        voice.setSelected(selected);
                    }
                    else {
                        voice.setSelected(false);
                        voice.setPlaying(false);
                    }
                }
                adapter.notifyDataSetChanged();

                // The new choice is sent at once; onSuccess saves it locally only when the reply
                // arrives with updatingSetting set.
                updateVoiceSetting();
                break;
            case R.id.ivVoicePlay:
            // Works as a toggle. On a row that is not playing, it stops any current clip, flags
            // this row and queues its file path. On the playing row, it clears the flag and stops.
            // Every other row's playing flag is cleared.
            case R.id.tvVoiceName:
                //停止之前的
                for (int n=0; n< voices.size(); n++) {
                    VoiceBean.Voice voice = (VoiceBean.Voice) voices.get(n);
                    if (n == position) {
                        if (!voice.isPlaying()) {
                            stopPlayback();

                            //播放声音
                            voice.setPlaying(true);
                            playingIndex = position;
                            postPlayVoice(voice.getFile_path(), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Log.v("PetSetHomeVoiceActivity", "play completed");
                                    // Resets whichever row playingIndex names when the clip ends,
                                    // then marks nothing as playing.
                                    if (PetSetHomeVoiceActivity.this.adapter != null
                                            && playingIndex != -1) {
                                        ((VoiceBean.Voice) voices.get(playingIndex)).setPlaying(false);
                                        PetSetHomeVoiceActivity.this.adapter.notifyItemChanged(playingIndex);
                                        playingIndex = -1;
                                    }
                                }
                            }, new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    if (PetSetHomeVoiceActivity.this.adapter != null
                                            && playingIndex != -1) {
                                        ((VoiceBean.Voice) voices.get(playingIndex)).setPlaying(false);
                                        PetSetHomeVoiceActivity.this.adapter.notifyItemChanged(playingIndex);
                                        playingIndex = -1;
                                    }

                                    ToastUtil.show(getString(R.string.play_fail));
                                    // Returning true tells MediaPlayer the error was handled, so
                                    // it does not also invoke the completion listener.
                                    return true;
                                }
                            });
                        }
                        else {
                            voice.setPlaying(false);
                            stopPlayback();
                        }
                    }
                    else {
                        voice.setPlaying(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.llRightMenu:
                // The selected voice cannot be deleted; the user gets a hint and the list is
                // reloaded instead.
                if (selectedIndex == position) {
                    ToastUtil.show(getString(R.string.delete_voice_select_hint));
                    refreshLayout.startRefresh();
                    break;
                }

                loadingDialog = new PetLoadingDialog(this);
                loadingDialog.show();
                deleting = true;

                // The command body carries the row's voiceId as recordingIds and its numeric id.
                // The reply arrives through onSuccess or onError with deleting set.
                VoiceBean.Voice voice = (VoiceBean.Voice)voices.get(position);
                PetCommonIssueBean commonIssueBean = new PetCommonIssueBean();
                commonIssueBean.setCmd(223);
                commonIssueBean.setType("0XDF");

                PetCommonIssueBean.CmdBody cmdBody = new PetCommonIssueBean.CmdBody();
                cmdBody.setRecordingIds(voice.getVoiceId());
                cmdBody.setId(voice.getId());
                commonIssueBean.setBody(cmdBody);
                getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), loginInfo.getImei(), commonIssueBean);
                break;
        }
    }

    /**
     * Sends the numeric id of the selected row, or -1 when nothing is selected, as a string.
     * Example: selectedIndex 2 with id 17 sends "17". This uses getId, while matching on load uses
     * getVoiceId.
     */
    private void updateVoiceSetting() {
        int voiceID = -1;
        if (selectedIndex != -1) {
            voiceID = ((VoiceBean.Voice)voices.get(selectedIndex)).getId();
        }

        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        updatingSetting = true;
        getPresenter().updSetting(loginInfo.getImei(), String.valueOf(voiceID));
    }

    @Override
    public void onResult(boolean result) { //add new voice
        if (result) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the last position, the menu row, reacts to a whole-row click; playback stops before
        // the dialog opens.
        if (position == voices.size()-1) { //add new voice
            stopPlayback();

            PetAddVoiceDialog.newInstance(this).show(getSupportFragmentManager(), "PetSetHomeVoiceActivity");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, which covers both the first display and returning from other
        // screens.
        refreshLayout.startRefresh();
    }

    /**
     * Registers two view types: 0 for voice rows and 1 for the menu row, each with its own layout
     * id. The items supply their own type. As an inner class, it needs an enclosing activity
     * instance to construct.
     */
    public abstract class VoiceAdapter extends BaseMultiItemQuickAdapter<VoiceBean.Voice, BaseViewHolder> {

        public static final int TYPE_VOICE = 0;
        public static final int TYPE_MENU = 1;

        public VoiceAdapter(List<VoiceBean.Voice> data, int voiceViewID, int menuViewID) {
            super(data);

            addItemType(TYPE_VOICE, voiceViewID);
            addItemType(TYPE_MENU, menuViewID);
        }
    }
}
