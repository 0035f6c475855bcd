/*
 * Shows the voice messages for one device, named by an intent extra or by the stored pet login
 * info, and plays them one at a time on tap. initCreate binds an adapter to the shared messages
 * list and requests the messages, and onSuccess refills that list. A tap on a row's play area
 * stops current playback, sets the row's icon to its playing level, posts playback to a Handler
 * and marks the message read locally and on the server. One MediaPlayer is created lazily, reset
 * between clips and released in onDestroy.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PetListenMsgActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemChildClickListener {

    private ToolBar toolBar;
    private RecyclerView msgList;
    private BaseQuickAdapter msgAdapter;
    private TextView titleText;
    private PetLoadingDialog loadingDialog;
    /**
     * The adapter is built on this same list, so clearing and refilling it, then calling
     * notifyDataSetChanged, is how new data reaches the screen.
     */
    private ArrayList messages = new ArrayList();
    /**
     * Created lazily on the first play request; its pending posts are cancelled before each new
     * clip and on destroy.
     */
    private Handler playHandler = null;
    /**
     * Kept across clips and only reset between them; releasePlayer frees and nulls it.
     */
    private MediaPlayer player = null;
    /**
     * Row whose icon is at the playing level, or -1 for none; completion, error and a stop tap put
     * it back to -1.
     */
    private int playingPosition = -1;

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_msgcenter_general_list;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        Window window = getWindow();
        // Adding the light-status-bar flag to the existing flags gives dark status icons that stay
        // visible on the white bar set next.
        int option = window.getDecorView().getSystemUiVisibility();
        option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleText.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_listen_msg))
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
        msgList.setLayoutManager(new LinearLayoutManager(this));
        (msgAdapter = new BaseQuickAdapter<MessageBean.DataBean,BaseViewHolder>(R.layout.pet_item_listen_msg,messages) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
                if(item.getPetHead() != null){
                    Glide.with(mContext).load(item.getPetHead()).apply(new RequestOptions().error(R.drawable.pet_defalt)).into(helper.<CircleImageView>getView(R.id.ivPortrait));
                }
                if(item.getPetName() != null){
                    helper.setText(R.id.tvName,item.getPetName());
                }
                // Times are formatted in the timezone stored in the pet login info rather than the
                // phone's.
                helper.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(
                        ShareManager.getPetLoginInfo().getTimezone(),
                        "yyyy/MM/dd HH:mm:ss",item.getAddTime()));
                helper.setText(R.id.tvVoiceDur,String.format(getString(R.string.pet_duration_seconds),
                        item.getVoiceTime()));
                helper.setImageResource(R.id.ivPlay,R.drawable.pet_voice_l_icon);
                // An isRead of 1 passes false and hides the unread marker; any other value shows
                // it. The click handler sets isRead to 1, so a later rebind keeps the marker
                // hidden.
                if(item.getIsRead() == 1){
                    helper.setGone(R.id.rvUnread,false);
                }else {
                    helper.setGone(R.id.rvUnread,true);
                }
                ImageView playIcon = helper.getView(R.id.ivPlay);
                // Every bind resets the icon to level 0, the idle state, which is how
                // notifyItemChanged on a formerly playing row turns its icon back.
                playIcon.setImageLevel(0);

                helper.addOnClickListener(R.id.llPlay);
            }
        }).setOnItemChildClickListener(this);
        msgList.setAdapter(msgAdapter);
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        // Without the extra, the device from the login info is used.
        String listenImei = getIntent().getStringExtra("listen_imei");
        if(listenImei == null){
            listenImei = ShareManager.getPetLoginInfo().getImei();
        }
        getPresenter().getMessageByMessType(6,ShareManager.getUserInfo().getData().getUid(),listenImei);
    }

    private void initViews(View rootView){
        toolBar = rootView.findViewById(R.id.toolBar);
        msgList = rootView.findViewById(R.id.rvMsglist);
        titleText = rootView.findViewById(R.id.tvTopBarTitle);
    }

    public static void startAction(Context context, String imei) {
        Intent intent = new Intent(context,PetListenMsgActivity.class);
        intent.putExtra("listen_imei",imei);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onError(int i) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if(baseResponse instanceof MessageBean){
            // Only a status of 0 with non-null data replaces the rows; any other reply leaves the
            // current list on screen.
            if(baseResponse.getStatus() == 0){
                if(((MessageBean)baseResponse).getData() != null){
                    messages.clear();
                    messages.addAll(((MessageBean)(baseResponse)).getData());
                    msgAdapter.notifyDataSetChanged();
                    // With fewer than two messages there is nothing to scroll, so only then is the
                    // jump to the newest, last row skipped.
                    if(messages.size() > 1){
                        msgList.scrollToPosition(messages.size() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.llPlay){
            // Stopping first cancels any queued play and resets the player, so a tap on a new row
            // or on the playing row silences the current clip.
            stopPlaying();
            final ImageView playIcon = view.findViewById(R.id.ivPlay);
            // Level 0 means this row is idle, so the tap starts playback; level 1 means it was
            // playing, and the else branch only resets its icon.
            final boolean isPlaying = playIcon.getDrawable().getLevel() == 0;
            if(isPlaying){
                playIcon.setImageLevel(1);
                // The previous row is refreshed so convert redraws its icon at level 0.
                if(playingPosition != -1){
                    msgAdapter.notifyItemChanged(playingPosition);
                    playingPosition = -1;
                }
                playingPosition = position;
                MessageBean.DataBean dataBean = (MessageBean.DataBean) messages.get(position);
                // Completion and error both reset this row's icon and clear playingPosition;
                // returning true from onError keeps MediaPlayer from also calling the completion
                // listener.
                playVoiceAsync(dataBean.getListenFile(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.v("PetListenMsgActivity","play completed");
                        playIcon.setImageLevel(0);
                        playingPosition = -1;
                    }
                }, new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        playIcon.setImageLevel(0);
                        playingPosition = -1;
                        ToastUtil.show(getString(R.string.play_fail));
                        return true;
                    }
                });
                //read message mark
                view.findViewById(R.id.rvUnread).setVisibility(View.GONE);
                //send read message to server
                dataBean.setIsRead(1);
                // The local isRead change keeps the row right on rebinds even before the server
                // replies.
                getPresenter().updateMessageByIds(String.valueOf(dataBean.getId()));
            }else{
                playIcon.setImageLevel(0);
                playingPosition = -1;
            }
        }
    }

    /**
     * Runs before super.onDestroy so no queued play fires and the native player is freed when the
     * screen goes away.
     */
    void releasePlayer(){
        if(playHandler != null){
            playHandler.removeCallbacksAndMessages(null);
            playHandler = null;
        }
        if(player != null){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            player = null;
        }
    }
    void playVoiceAsync(final String filePath, final MediaPlayer.OnCompletionListener completionListener,
                        final MediaPlayer.OnErrorListener errorListener){
        if(playHandler == null){
            // A Handler made without a Looper argument posts to the calling thread, here the one
            // delivering clicks.
            playHandler = new Handler();
        }
        playHandler.post(() -> playVoice(filePath,errorListener,completionListener));
    }

    void stopPlaying(){
        Log.v("PetListenMsgActivity","stop play");
        if(playHandler != null){
            playHandler.removeCallbacksAndMessages(null);
        }
        if(player != null){
            if(player.isPlaying()){
                player.stop();
            }
            player.reset();
        }
    }

    private void playVoice(final String filePath,
                           MediaPlayer.OnErrorListener errorListener,
                           MediaPlayer.OnCompletionListener completionListener) {
        if(player == null){
            player = new MediaPlayer();
            AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
            // The legacy STREAM_MUSIC type plays through the media stream, so the media volume
            // controls it.
            audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            player.setAudioAttributes(audioAttributesBuilder.build());
        }
        try {
            Log.v("PetListenMsgActivity","playVoice:"+filePath);
            player.setOnErrorListener(errorListener);
            if(player.isPlaying()){
                player.stop();
            }
            // reset returns a reused player to the idle state, which setDataSource requires.
            player.reset();
            player.setDataSource(filePath);
            // Preparation is asynchronous; sound starts only in onVoicePrepared.
            player.prepareAsync();
            player.setOnPreparedListener(mp -> onVoicePrepared(mp));
            player.setOnCompletionListener(completionListener);
        }catch (Exception e){
            Log.v("PetListenMsgActivity","playError:"+e.toString());
            // Synchronous failures such as a bad data source run the same error listener with a
            // null player, so the icon reset and toast happen in one place.
            errorListener.onError(null,0,0);
        }
    }

    private void onVoicePrepared(MediaPlayer mediaPlayer){
        player.start();
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }
}
