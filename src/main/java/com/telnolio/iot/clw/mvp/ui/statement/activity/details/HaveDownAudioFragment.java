/*
 * Lists the audio files in the app's "audio" folder and plays them one at a time through a single
 * shared MediaPlayer. The presenter loads the folder, and setData fills the adapter. Tapping a
 * row's control either toggles pause/play for the current row or resets the player to the new file
 * and prepares it asynchronously; onPrepared then starts playback. A Handler runnable polls every
 * 500 ms, copying duration and position into the playing row's seek bar, and letting go of that
 * bar seeks the player. playingPosition (Integer.MAX_VALUE while nothing is selected, since no row
 * has that position), prepared and currentSeekBar are shared by the click, bind and player
 * callbacks.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AudioInfo;
import com.telnolio.iot.clw.mvp.presenter.statement.StatementPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.tapadoo.alerter.Alerter;

import com.telnolio.iot.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的音频
 */
public class HaveDownAudioFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, AudioInfo, MvpLceView<AudioInfo>, StatementPresenter<MvpLceView<AudioInfo>>> implements BaseQuickAdapter.OnItemChildClickListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener{

    /**
     * The folder MultimediaDetailActivity downloads this kind of file into.
     */
    private File audioDir = new File(App.getConfigurator().getAppFolder(), "audio");
    /**
     * Backs the adapter. onItemChildClick reads file paths from it by adapter position, so it must
     * hold the same items the list shows.
     */
    private List audioList;

    /**
     * 当前正在播放的音频
     */
    private int playingPosition = Integer.MAX_VALUE;

    /**
     * 当前正在播放的seekbar
     */
    private SeekBar currentSeekBar;

    /**
     * 音频播放器
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();


    public static Fragment newInstance() {
        return new HaveDownAudioFragment();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void initCreate(View v, Bundle savedInstanceState) {
        super.initCreate(v, savedInstanceState);
    }

    private void setupPlayer(){

    }



    /**
     * Polling period in ms: the seek bar is refreshed twice per second.
     */
    private final long progressInterval = 500L;
    /**
     * False between reset() and onPrepared. updateProgress does nothing during that gap, because
     * duration and position are not meaningful before preparation.
     */
    private boolean prepared;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // It reposts itself before updating, so polling continues until removeCallbacks runs,
            // which happens on a new tap, on completion or in onDestroy.
            handler.postDelayed(this, progressInterval);
            updateProgress();
        }
    };

    /**
     * Both values are in milliseconds. For example, a 90 s clip at 30 s gives max 90000 and
     * progress 30000.
     */
    private void updateProgress() {
        if (currentSeekBar != null && prepared) {
            currentSeekBar.setMax(mediaPlayer.getDuration());
            currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setupPlayer();
        // The listeners are set once; the same player object is reused for every file.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        // Load-more is off because the whole folder is listed in one load. A pull gives
        // loadData(true), and the first load here passes false.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
        loadData(false);
    }

    @Override
    public void loadData(boolean isPull) {
        super.loadData(isPull);
        // Forwards isPull and the folder's absolute path to the presenter.
        presenter.loadAudio(isPull, audioDir.getAbsolutePath());
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        audioList = new ArrayList();
        BaseQuickAdapter adapter = new BaseQuickAdapter<AudioInfo.DataBean, BaseViewHolder>(R.layout.item_have_down_audio, audioList) {

            @Override
            protected void convert(BaseViewHolder helper, AudioInfo.DataBean item) {
                bindItem(helper, item);
            }

            /**
             * 绑定列表项
             */
            protected void bindItem(BaseViewHolder helper, AudioInfo.DataBean item) {
                helper.setText(R.id.tvAudioTime, item.getTitle());
                helper.setText(R.id.tvAudioLong, String.format(getString(R.string.format_audio_long), ToolUtil.formatTime(item.getDuration(), ":")));
                // Level 1 is only for the selected row while it is actually playing. A paused
                // selected row and all other rows get level 0.
                helper.getView(R.id.ivControl).getBackground().setLevel((playingPosition == helper.getAdapterPosition() && mediaPlayer.isPlaying()) ? 1 : 0);
                helper.addOnClickListener(R.id.ivControl);
                Log.i(TAG, "convert: position" + helper.getAdapterPosition());
                // When notifyDataSetChanged rebinds, the selected row's seek bar becomes
                // currentSeekBar, so the reference follows whichever view now shows that row.
                // Other rows are reset to 0 so recycled views don't carry stale progress.
                if (playingPosition == helper.getAdapterPosition()) {
                    currentSeekBar = helper.getView(R.id.sbAudio);
                    Log.i(TAG, "convert: 1");
                } else {
                    SeekBar seekBar = helper.getView(R.id.sbAudio);
                    seekBar.setProgress(0);
                }
                if (currentSeekBar != null) {
                    currentSeekBar.setOnSeekBarChangeListener(HaveDownAudioFragment.this);
                }
                // Only the selected row's bar can be dragged, so onStopTrackingTouch only ever
                // seeks the file that is loaded.
                helper.getView(R.id.sbAudio).setEnabled(playingPosition == helper.getAdapterPosition());
            }
        };
        // Taps on ivControl, registered in bindItem, are delivered to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    @NonNull
    public StatementPresenter<MvpLceView<AudioInfo>> createPresenter() {
        return new StatementPresenter<>();
    }


    @Override
    public void setData(AudioInfo data) {
        // An empty result calls isEmpty and leaves the current rows in place; otherwise every row
        // is replaced.
        if (data.getDataBean().size()==0)
            isEmpty();
        else {
            getAdapter().replaceData(data.getDataBean());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops first, so updateProgress can't touch the player after it is released. Any
        // exception from reset or release is printed and swallowed.
        handler.removeCallbacks(progressUpdater);
        try {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Removing before posting keeps a single updater chain running, however many times the
        // user taps.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);

        try {
            // Same row: toggle play/pause without re-preparing, then rebind so the icon level
            // changes.
            if (playingPosition == position) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                getAdapter().notifyDataSetChanged();
                return;
            }
            // New row: the position is set before rebinding so the new row is marked, and prepared
            // goes false so the poller waits for onPrepared.
            playingPosition = position;
            getAdapter().notifyDataSetChanged(); //更新播放位置，包括播放控制图标
            prepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(((AudioInfo.DataBean) audioList.get(position)).getPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Alerter.create(getActivity())
                    .setBackgroundColorRes(R.color.warning)
                    .setDuration(Integer.MAX_VALUE)
                    .enableSwipeToDismiss()
                    .setTitle(getString(R.string.error))
                    .show();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Marks the player ready and rebinds the rows, then starts playback.
        prepared = true;
        getAdapter().notifyDataSetChanged();
        mp.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's max was set to the duration, so its progress is already a position in
        // milliseconds.
        mediaPlayer.seekTo(seekBar.getProgress());
    }



    @Override
    public void showContent() {
        super.showContent();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // After a failed pull-to-refresh, only the refresh animation is ended and the current list
        // stays. A failed first load shows the base error view.
        if (!pullToRefresh) super.showError(e, pullToRefresh);
        contentView.finishRefreshing(true);
    }

    /**
     * Stops polling, rewinds the bar and rebinds so the icon shows level 0. playingPosition is
     * kept, so tapping the same row again takes the start() branch, and a completed MediaPlayer
     * then plays from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressUpdater);
        currentSeekBar.setProgress(0);
        getAdapter().notifyDataSetChanged();
    }
}
