/*
 * A chat screen that lists voice messages in a RecyclerView, records new ones while the talk
 * button is held, and plays them on tap. onResume calls loadData, and the presenter's local read
 * comes back to readTalkLogDone. That method fills the adapter and, for a non-pull read, asks the
 * server for the chat log. Server replies reach setData, which tags and saves each item and then
 * rereads with pull true, so each load makes one server round. A held recording goes to
 * uploadRecording, and uploadVoiceResult then calls sendVoice. The flags sendingVoice,
 * clearingRecords and quietRequest decide how onSuccess and onError report the next response.
 * Playback shares playingPosition, animationStale and playingAnimation between the click handler,
 * the player callbacks and the adapter's convert.
 */
package com.telnolio.iot.watch.view.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.watch.adapter.TalkAdapter;
import com.telnolio.iot.watch.base.BaseLceRecyclerViewFragment;
import com.telnolio.iot.watch.model.bean.ChatLogList;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.TalkPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.BaseTalkView;
import com.telnolio.iot.watch.widget.dialog.AudioRecoderDialog;
import com.telnolio.iot.watch.widget.dialog.AudioRecoderUtils;
import com.telnolio.iot.watch.widget.dialog.LoadingDialog;
import com.telnolio.iot.watch.widget.dialog.WarnDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.Footer.SinaRefreshFooterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TalkActivity extends BaseLceRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, BaseResponse, BaseTalkView, TalkPresenter> implements BaseTalkView, AudioRecoderUtils.OnAudioStatusUpdateListener, BaseQuickAdapter.OnItemChildClickListener {
    private View talkButton;
    ToolBar toolBar;

    /**
     * Set just before sendVoice, so that onSuccess and onError treat the next response as the send
     * result and reset it.
     */
    private Boolean sendingVoice = false;
    private String familyId;
    /**
     * True only when the "family" extra equals "4"; it picks the toolbar icon and the kind of
     * server fetch.
     */
    private boolean familyChat = false; //是否群聊标记，区分联系人和家庭群聊天
    /**
     * initCreate sets it to 1 whenever familyChat is false; it is passed to readTalkLog,
     * saveWatchChatLog and sendVoice.
     */
    private int chatType = 0; //聊天类型，联系人为1，家庭群为0
    /**
     * Package-private so ClearRecordListener can assign it; showClearResult dismisses it.
     */
    LoadingDialog loadingDialog;

    /**
     * Checked first in onError and second in onSuccess; while true, the response is reported as a
     * clear result and the flag is reset.
     */
    private boolean clearingRecords = false;

    /**
     * Both are read from the stored watch login in initCreate and are package-private because
     * ClearRecordListener passes them to DaoUtils.
     */
    String userSno;
    int userId;

    /**
     * While true, a response that is neither a send nor a clear gets no set-success or set-fail
     * toast; both handlers reset it after every response.
     */
    private Boolean quietRequest = false;

    private AudioRecoderDialog recordDialog;
    private AudioRecoderUtils recorder;
    /**
     * Path of the latest recording; cancel paths delete it, and uploadVoiceResult deletes it once
     * an upload URL arrives.
     */
    private String recordPath;
    private long recordStartTime;//开始录音的时间

    //语音播放
    private AnimationDrawable playingAnimation = null;
    /**
     * Adapter position of the row whose voice is playing, or -1; convert animates only this row.
     */
    private int playingPosition = -1;
    /**
     * Set before a notifyItemChanged so that row's rebind takes the static branch even if
     * playingPosition still matches; convert clears it again.
     */
    private boolean animationStale = false;
    /**
     * The list given to the TalkAdapter constructor; onItemChildClick indexes it by adapter
     * position.
     */
    private List chatLogs = new ArrayList();
    /**
     * Created lazily in playVoice and dropped by releasePlayer, so removeCallbacksAndMessages can
     * cancel a start that is still queued.
     */
    private Handler handler = null;
    /**
     * One player reused for every message; created on first play and released only in
     * releasePlayer.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * A new Handler on the calling thread posts the result after 1000 ms, keeping the loading
     * dialog up for about a second.
     */
    final void scheduleClearResult(boolean ok) {
        new android.os.Handler().postDelayed(() -> showClearResult(ok), 1000);
    }

    /**
     * The same path that ensureRecordDir creates; onTouch appends a file name to it.
     */
    private String getRecordDir(){
        return getFilesDir() +File.separator+Utils.RECORD_FOLDER;
    }

    private void ensureRecordDir(){
        File f = new File(getFilesDir() +File.separator+Utils.RECORD_FOLDER);
        if(!f.exists()){
            f.mkdirs();
        }
    }

    /**
     * Touch entry point for the talk button, set in findViews.
     */
    private boolean dispatchTouch(View v, MotionEvent event){
         return onTouch(v, event);
    }

    /**
     * isAdded guards against dismissing a dialog fragment that is already gone when the delayed
     * call runs.
     */
    private void showClearResult(boolean ok) {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
        if (ok) {
            ToastUtil.showLong(getString(R.string.clear_done));
        } else {
            ToastUtil.showLong(getString(R.string.clear_fail));
        }
    }

    private void openMemberList() {
        TalkMemberActivity.startAction(TalkActivity.this);
    }

    /**
     * Only shows the warning; the clearing runs in ClearRecordListener.onConfirm.
     */
    private void confirmClearRecords() {
        WarnDialog.show(getSupportFragmentManager(), getString(R.string.empty_talk_record), getString(R.string.empty_talk_record_hint_content))
                .setOnClickListener(new ClearRecordListener(this));
    }


    /**
     * Marks the playing row stale and rebinds it so convert stops its animation, then clears
     * playingPosition; does nothing if no row is playing.
     */
    private void onPlayCompletion(MediaPlayer mp) {
        if (getAdapter() != null && playingPosition != -1) {
            animationStale = true;
            getAdapter().notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }
    /**
     * Same row reset as on completion, plus a failure toast; returning true tells MediaPlayer the
     * error is handled, so the completion listener is not invoked.
     */
    private boolean onPlayError(MediaPlayer mp, int what, int extra) {
        if (getAdapter() != null && playingPosition != -1) {
            animationStale = true;
            getAdapter().notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
        ToastUtil.show(getString(R.string.play_fail));
        return true;
    }
    /**
     * Runs once prepareAsync finishes; it starts the shared player rather than mp, which is the
     * same object.
     */
    private void onPlayPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * Builds the player with music-stream attributes on first use, then stops it if playing and
     * resets it. reset is needed before setDataSource can be called again on a player that was
     * used.
     */
    private void startPlayback(MediaPlayer.OnErrorListener onError, String voiceUrl, MediaPlayer.OnCompletionListener onCompletion) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes audioAttributes = attrBuilder.build();
            mediaPlayer.setAudioAttributes(audioAttributes);
        }
        try {
            mediaPlayer.setOnErrorListener(onError);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voiceUrl);
            // Returns before preparation ends; onPlayPrepared starts playback when it completes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> onPlayPrepared(mp));
            mediaPlayer.setOnCompletionListener(onCompletion);
        } catch (Exception ex) {
            // A bad URL or a player in the wrong state is routed to the error callback with a null
            // player and zero codes, so the row is reset and the fail toast shown.
            onError.onError(null, 0, 0);
        }
    }

    /**
     * The presenter receives the file itself; the resulting URL comes back through
     * uploadVoiceResult.
     */
    private void uploadRecording(String path){
        File voiceFile = new File(path);
        getPresenter().uploadVoice(voiceFile);
    }

    /**
     * Creates the record folder, then asks for RECORD_AUDIO. Denial closes the screen; only a
     * grant creates the dialog and recorder. onTouch uses recorder without a null check, so it
     * relies on the grant.
     */
    private void requestRecordPermission() {
        ensureRecordDir();
        BaseActivity.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new RequestPermisListener() {
            @Override
            public void onDenide(List depdeniedPermissionList) {
                finish();
            }

            @Override
            public void onGranted() {
                recordDialog = new AudioRecoderDialog(TalkActivity.this);
                recordDialog.setShowAlpha(0.98f);
                recorder = new AudioRecoderUtils();
                recorder.setOnAudioStatusUpdateListener(TalkActivity.this);
            }
        }, getString(R.string.permission_apply), getString(R.string.record_storage_permission_apply));
    }

    /**
     * Hold to talk: DOWN starts recording, a move left of or above the button or a CANCEL discards
     * it, and UP stops it and uploads it if it is long enough. Returns false, so the event is not
     * marked consumed.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any playing voice is stopped and its row reset before the recorder starts.
                stopPlayback();
                // The name is the current epoch milliseconds plus .aac, so each press writes a new
                // file.
                recordPath = getRecordDir() + File.separator + System.currentTimeMillis() + ".aac";
                recorder.startRecord(recordPath);
                recordStartTime = System.currentTimeMillis();
                // Every gesture end nulls the dialog, so after the first press it is rebuilt here
                // each time.
                if (recordDialog == null) {
                    recordDialog = new AudioRecoderDialog(TalkActivity.this);
                    recordDialog.setShowAlpha(0.98f);
                }
                if (recordDialog != null) {
                    recordDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //当手指移动到view外面，会cancel
                if (recorder.isRecord() && (event.getX() < 0 || event.getY() < 0)) {
                    recorder.stopRecord();
                    ToastUtil.showLong(getString(R.string.voice_is_cancel));
                    if (recordDialog != null) {
                        recordDialog.dismiss();
                    }
                    recordDialog = null;
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                break;
            // Same discard as leaving the button: stop, toast, dismiss, delete the file.
            case MotionEvent.ACTION_CANCEL: {
                if (recorder.isRecord()) {
                    recorder.stopRecord();
                    ToastUtil.showLong(getString(R.string.voice_is_cancel));
                    if (recordDialog != null) {
                        recordDialog.dismiss();
                    }
                    recordDialog = null;
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                // Dismissed on every UP; after a cancel, isRecord is false, so nothing further
                // runs.
                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                recordDialog = null;
                if (recorder.isRecord()) {
                    File file = new File(recordPath);
                    // The value from stopRecord is compared with 1000: a result of 600 deletes the
                    // file with a too-short toast, while 1500 uploads it if the file exists.
                    long intervalTime = recorder.stopRecord();
                    if (intervalTime<1000) {
                        ToastUtil.showLong(getString(R.string.record_too_short));
                        if (file.exists()) {
                            file.delete();
                        }
                    } else if(file.exists()){
                        uploadRecording(recordPath);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Posting the start lets stopPlayback and releasePlayer cancel a start that has not run yet.
     */
    void playVoice(String voiceUrl, MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnErrorListener onError) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post( () -> startPlayback(onError,voiceUrl,onCompletion));
    }

    /**
     * Called from onDestroy; it cancels queued starts and frees the player, and a later playVoice
     * would create both again.
     */
    void releasePlayer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops the animation, queued starts and current audio but keeps the player for reuse. A
     * playing row is rebound as stale so it shows its static icon.
     */
    void stopPlayback() {
        if (playingAnimation != null) {
            playingAnimation.stop();
        }
        playingAnimation = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        if (playingPosition != -1 && getAdapter() != null) {
            animationStale = true;
            getAdapter().notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short chat at the bottom of the list, nearest the talk
        // button.
        mLinearLayoutManager.setStackFromEnd(true);
        return mLinearLayoutManager;
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        BaseQuickAdapter adapter = new TalkAdapter(chatLogs, R.layout.chatting_item_msg_text_left, R.layout.chatting_item_msg_text_right) {
            @Override
            protected void convert(BaseViewHolder holder, ChatLogList.DataBean item) {
                String imgurl = item.getHead();
                String name = item.getName();
                // A null or empty head URL uses the type's default head directly; otherwise Glide
                // loads at 100x100 with that default as the error image.
                if(imgurl != null  && imgurl.length() > 0) {
                    Glide.with(TalkActivity.this).load(imgurl)
                            .apply(new RequestOptions().error(Utils.getDefaultHeadByType(item.getType())).placeholder(R.drawable.placeholder).override(100, 100))
                            .into((CircleImageView)holder.getView(R.id.iv_userhead));
                } else {
                    holder.setImageResource(R.id.iv_userhead, Utils.getDefaultHeadByType(item.getType()));
                }
                // iscome 0 marks the user's own message, shown as "me" with read state untouched;
                // for incoming ones tv_read is hidden once read is 1.
                if (item.getIscome() == 0){
                    holder.setText(R.id.tv_username,getString(R.string.contacts_me));
                }else{
                    if(name != null){
                        holder.setText(R.id.tv_username,name);
                    }
                    if (item.getRead() == 1){
                        holder.setGone(R.id.tv_read,false);
                    }else{
                        holder.setGone(R.id.tv_read,true);
                    }
                }

                holder.setText(R.id.tv_sendtime, ToolUtil.getTime(item.getCreateTime()));

                // Only the playing row that is not stale gets the animated drawable, and it is
                // kept in playingAnimation so stopPlayback can stop it. itemType 0 uses the
                // left-side drawables.
                if (!animationStale && playingPosition == holder.getLayoutPosition()) {
                    holder.setVisible(R.id.chatVoice, true);
                    if(item.getItemType() == 0){
                        holder.setBackgroundRes(R.id.chatVoice, R.drawable.left_play_anim);
                    } else {
                        holder.setBackgroundRes(R.id.chatVoice, R.drawable.right_play_anim);
                    }
                    playingAnimation = (AnimationDrawable) holder.getView(R.id.chatVoice).getBackground();
                    playingAnimation.start();
                }else{
                    // Every other bind stops the current animation, clears animationStale and
                    // shows the static frame.
                    if (playingAnimation != null) {
                        playingAnimation.stop();
                    }
                    playingAnimation = null;
                    animationStale = false;
                    holder.setVisible(R.id.chatVoice, true);
                    if(item.getItemType() == 0){
                        holder.setBackgroundRes(R.id.chatVoice, R.drawable.left_voice_playing_f3);
                    } else {
                        holder.setBackgroundRes(R.id.chatVoice, R.drawable.right_voice_playing_f3);
                    }
                }
                // Both the voice icon and the message text route taps to onItemChildClick.
                holder.addOnClickListener(R.id.chatVoice);
                holder.addOnClickListener(R.id.tv_chatcontent);
            }
        };
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        int id = view.getId();
        if (id == R.id.chatVoice || id == R.id.tv_chatcontent) {
            stopPlayback();
            // position is used directly as an index into chatLogs.
            ChatLogList.DataBean item = (ChatLogList.DataBean)chatLogs.get(position);
            String url = item.getVoiceUrl();
            if(url != null && (url.endsWith(".amr")|| url.endsWith(".aac") || url.endsWith(".mp3"))){
                playingPosition = position;
                playVoice(url, mp -> onPlayCompletion(mp), (mp, what, extra) -> onPlayError(mp, what, extra));
            }else{
                playingPosition = -1;
                ToastUtil.show(getString(R.string.voice_format_error));
            }
            if(item.getIscome() == 1 && item.getRead() == 0){
                item.setRead(1);
                sendingVoice = false;
                DaoUtils.updateWatchChatRead(item.getId(),item.getRead());
            }
            if (getAdapter() != null) {
                animationStale = false;
                getAdapter().notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        findViews(getWindow().getDecorView());
        String name;
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        userSno = info.getSno();
        userId = info.getUid();
        familyId = getIntent().getStringExtra("family");
        familyChat = "4".equals(familyId);
        if (familyChat) {
            name = getString(R.string.item_family_chat);
        } else {
            name = info.getName();
        }
        if(name == null){
            name = getString(R.string.default_name);
        }
        this.toolBar.setTitle(name).setOnLeftImageListener(()->finish());

        if (familyChat) {
            // Family chat opens the member list; contact chat offers clearing records instead.
            this.toolBar.setRighticon(R.drawable.chat_mem).setOnRightImageListener(() -> openMemberList());
        } else {
            this.toolBar.setRighticon(R.drawable.delete_single).setOnRightImageListener(() -> confirmClearRecords());
        }
        if(!familyChat){
            chatType = 1;
        }
        // Asked on every create; a denial finishes the activity.
        requestRecordPermission();
        contentView.setBottomView(new SinaRefreshFooterView(this));
        // Pull-to-refresh is off; only load-more at the bottom, which re-requests the server log.
        contentView.setEnableRefresh( false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!familyChat) {
                    getPresenter().getChatLogForFriends(true,userSno,null,null);
                } else {
                    getPresenter().getChatLog(true,userSno);
                }
            }
        });

        // The export-flag overload exists from API 33; RECEIVER_NOT_EXPORTED stops other apps
        // delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pushReceiver, new IntentFilter("com.telnolio.iot.watch.push"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pushReceiver, new IntentFilter("com.telnolio.iot.watch.push"));
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        getPresenter().readTalkLog(chatType,userId,userSno,isRefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        // Frees the player, then unregisters the receiver added in initCreate.
        releasePlayer();
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    /**
     * Each push broadcast re-fetches the server log for the current chat kind.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null) && ("com.telnolio.iot.watch.push".equals(intent.getAction()))) {
                if (!familyChat) {
                    getPresenter().getChatLogForFriends(true,userSno,null,null);
                } else {
                    getPresenter().getChatLog(true,userSno);
                }
            }
       }
    };

    @Override
    public void saveTalkLogDone() {

    }

    @Override
    public void readTalkLogDone(List<WatchChatLog> logs, boolean pull) {
        if (logs == null || logs.isEmpty()) {
            if(pull){
                setEmpty();
                showEmpty();
            }
            chatLogs.clear();
        } else {

            List newLogs = new ArrayList();
            for (WatchChatLog log : logs) {
                ChatLogList.DataBean newLog = new ChatLogList.DataBean();
                newLog.setId(log.getId());
                newLog.setCreateTime(log.getCreate_time());
                newLog.setName(log.getName());
                newLog.setHead(log.getHead());
                newLog.setRead(log.getRead());
                newLog.setFrom_user_id(log.getFrom_user_id());
                newLog.setVoiceUrl(log.getVoiceUrl());
                newLog.setType(log.getType());
                newLog.setIscome(log.getIscome());
                newLogs.add(newLog);
            }
            getAdapter().replaceData(newLogs);
            showContent();
            if (getAdapter().getData().size() > 1) {
                getRecyclerView().scrollToPosition(getAdapter().getData().size() - 1);
            }
        }
        if(!pull){
            if (!familyChat) {
                getPresenter().getChatLogForFriends(false,userSno,null,null);
            } else {
                getPresenter().getChatLog(false,userSno);
            }
        }
    }

    public void showContent() {
        // Also ends load-more so the footer stops.
        super.showContent();
        contentView.finishLoadmore(true);
    }

    @Override
    public void showEmpty() {
        setEmpty();
        contentView.finishLoadmore(true);
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        if (getAdapter() != null && getAdapter().getData().isEmpty()) {
            setEmpty();
            showEmpty();
        }
        contentView.finishLoadmore(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (sendingVoice) {
            sendingVoice = false;
            if (response.getStatus() != 0) {
                ToastUtil.showLong(getString(R.string.send_fail));
            } else {
                ToastUtil.showLong(getString(R.string.send_succues));
                if (!familyChat) {
                    getPresenter().getChatLogForFriends(false,userSno,null,null);
                } else {
                    getPresenter().getChatLog(false,userSno);
                }
            }
        } else if (clearingRecords) {
            clearingRecords = false;
            if (response.getStatus() == 0) {
                scheduleClearResult( true);
                setEmpty();
                showEmpty();
                chatLogs.clear();
            } else {
                scheduleClearResult( false);
            }
        } else if (!quietRequest) {
            if (response.getStatus() == 0) {
                ToastUtil.show(getString(R.string.set_success));
            } else {
                ToastUtil.show(getString(R.string.set_fail));
            }
        }
        quietRequest = false;
    }

    @Override
    public void onError(int err) {

        // Clear is checked before send here; an offline error during a clear shows the offline
        // toast instead of the delayed fail message.
        if (clearingRecords) {
            clearingRecords = false;
            if (err == BaseMvpView.ERRORCODE_OFFLINE) {
                ToastUtil.show( getString(R.string.device_offline));
            } else {
                scheduleClearResult( false);
            }

        } else if (sendingVoice) {
            sendingVoice = false;
            ToastUtil.showLong(getString(R.string.send_fail));
        } else if (!quietRequest) {
            if (err == BaseMvpView.ERRORCODE_OFFLINE) {
                ToastUtil.show( getString(R.string.device_offline));
            } else {
                ToastUtil.show( getString(R.string.set_fail));
            }
        }
        quietRequest = false;
    }

    @Override
    @NonNull
    public TalkPresenter createPresenter() {
        return new TalkPresenter();
    }

    @Override
    public void setData(BaseResponse response) {
        if (response instanceof ChatLogList) { //所有消息
            ChatLogList chatLogList = (ChatLogList) response;
            if (chatLogList.getData() == null || chatLogList.getData().isEmpty()){
                if(chatLogs.isEmpty()) {
                    showEmpty();
                }
                return;
            }
            // This local shadows the chatLogs field, which stays untouched here.
            List<ChatLogList.DataBean> chatLogs = chatLogList.getData();
            if(!chatLogs.isEmpty()) {
                for(ChatLogList.DataBean item : chatLogs){
                    if(!familyChat || userId == item.getFrom_user_id()){
                        if(item.getFrom_sno() != null){
                            item.setIscome(1);
                        }else{
                            item.setIscome(0);
                        }
                    }else{
                        item.setIscome(1);
                    }
                    DaoUtils.saveWatchChatLog(item,userId,userSno,chatType);
                }
                getPresenter().readTalkLog(chatType,userId,userSno,true);
            }
        }
    }

    /**
     * A null URL sends nothing and keeps the file; otherwise the file at recordPath is deleted and
     * sendingVoice is set so the send response is reported.
     */
    public void uploadVoiceResult(String url) {
        if (url != null) {
            File file = new File(recordPath);
            if (file.exists()) {
                file.delete();
            }
            sendingVoice = true;
            getPresenter().sendVoice(userSno, url, chatType);
        }
    }

    @Override
    public void onUpdate(double db) {
        if (recordDialog != null) {
            recordDialog.setLevel((int) db);
            recordDialog.setTime(System.currentTimeMillis() - recordStartTime);  //设置录音时间
        }
    }

    /**
     * A familyId of "4" opens the family group chat; any other value, or null, opens contact chat.
     */
    public static void startAction(Context context, String familyId) {
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("family", familyId);
        context.startActivity(intent);
    }

    protected int getRootLayoutId() {
        return R.layout.activity_talk;
    }
    
    private void findViews(View rootView) {
        // Must run in initCreate before toolBar is used.
        toolBar = rootView.findViewById(R.id.toolBar);
        talkButton = rootView.findViewById(R.id.btnTouchToTalk);
        talkButton.setOnTouchListener( (v, event) -> dispatchTouch(v,event));
    }
}
