/*
 * Shows one device's recorded voice clips for a chosen day and lets the user play or delete them.
 * voiceType, read once from the intent, picks the source. In server mode, requests go through
 * ControlPresenter and the replies arrive later as MQTT events. In Bluetooth mode, BleUtils
 * answers through callbacks. Each server request sets pendingAction, shows a loading dialog and
 * posts a 3001 timeout. A reply is handled only while pendingAction still matches it, and handling
 * it clears both the action and the timeout. Tapping a row with no path fetches the clip first.
 * togglePlay then drives the single MediaPlayer and keeps playingIndex in step with each row's
 * playing flag.
 */
package com.telnolio.iot.bt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.pickView.TimePickerView;
import com.telnolio.iot.ui.swipemenu.SwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.Footer.SinaRefreshFooterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BtVoiceListActivity extends ButterknifeActivity<BaseMvpView,ControlPresenter<BaseMvpView>>  implements BaseMvpView {


    /**
     * In server mode, list, fetch and delete requests go through the presenter and are answered by
     * MQTT reply codes 98, 44 and 2.
     */
    public static final int VOICE_TYPE_SERVER=11;//从服务器获取
    /**
     * In Bluetooth mode, BleUtils does the work and reports through callbacks. This is also the
     * only mode that installs a disconnect handler, which closes the screen.
     */
    public static final int VOICE_TYPE_BTPARA=12;//从设备获取

    private ToolBar toolBar;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PetLoadingDialog loadingDialog;

    private BaseQuickAdapter adapter;
    private BleUtils bleUtils;
    /**
     * Holds only VoiceItem objects. The adapter is built on this same list instance, so every add,
     * remove or clear needs a notify call before the rows change on screen.
     */
    private ArrayList voiceList=new ArrayList();
    /**
     * Adapter position of the row whose clip is playing, or -1 when none is. togglePlay,
     * onPlaybackComplete and onPlaybackError set this index and the matching item's playing flag
     * together.
     */
    private int playingIndex=-1;

    /**
     * Sent to BleUtils for list, fetch and delete. It also prefixes the cache keys of Bluetooth
     * clips, so clips from different days do not share a key.
     */
    private String shortDate=null;//日期 yyMMdd
    /**
     * Sent to the server with list requests and shown as the toolbar title. showDatePicker parses
     * it back into a calendar.
     */
    private String fullDate=null;//日期 yyyyMMdd

    /**
     * One-based page number. Load-more raises it before requesting, and a failed, timed-out or
     * empty later page lowers it again, so the next load-more asks for the same page.
     */
    private int page=1;

    /**
     * Created by showDownloadDialog in Bluetooth mode only. It is set back to null when a fetch
     * ends, so late progress callbacks find no dialog and are ignored.
     */
    private Dialog downloadDialog=null;
    private TextView percentText=null;


    private int voiceType=0;



    /**
     * A TimeoutHandler that carries both the 3001 timeout messages and the posted playback starts.
     * Because of this, stopPlayback's removeCallbacksAndMessages also cancels any pending request
     * timeout.
     */
    private Handler handler=null;
    /**
     * The row of the server request now in flight. Case 44 plays it at pendingIndex, and case 2
     * removes it from the list.
     */
    private VoiceItem pendingVoice=null;
    private int pendingIndex=0;
    /**
     * A reply code is acted on only while this holds the matching action. onError, the timeout and
     * each handled reply reset it to 0, so a reply arriving after a timeout is dropped.
     */
    private int pendingAction=0;//1 删除 2 列表查询 3获取语音

    /**
     * recvMqttEvent calls equals on this field, so the screen relies on the intent carrying a dno.
     */
    private String dno=null;

    private void bindViews(View view){

        toolBar=view.findViewById(R.id.toolBar);
        refreshLayout =view.findViewById(R.id.contentView);
        recyclerView=view.findViewById(R.id.reList);
    }

    /**
     * One list row. name is the file name with its extension, and type 0 means AMR while anything
     * else means MP3. path is what MediaPlayer receives as its data source, and null means the
     * clip must be fetched before it can play.
     */
    class VoiceItem {
        String name;
        int type;
        private boolean playing;
        private String path;

        private VoiceItem() {
        }
    }

    /**
     * Created lazily by the first startPlayback and reused for every clip. Only releasePlayer
     * frees it.
     */
    private MediaPlayer player=null;


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_btvoicelist;
    }

    /**
     * voiceType should be VOICE_TYPE_SERVER or VOICE_TYPE_BTPARA. Any other value falls into the
     * server branch at creation, but list, fetch and delete then do nothing, because each one
     * tests only these two values.
     */
    public static void startAction(Context context,String dno,int voiceType) {
        Intent intent=new Intent(context,BtVoiceListActivity.class);
        intent.putExtra("dno",dno);
        intent.putExtra("voice_type", voiceType);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        bindViews(getWindow().getDecorView());
        // Registered before the first list request below so its MQTT reply is not missed.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        final Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        window.setStatusBarColor(Color.WHITE);

        voiceType=getIntent().getIntExtra("voice_type",VOICE_TYPE_SERVER);

        dno=getIntent().getStringExtra("dno");
        // Only Bluetooth mode holds BleUtils, and losing the connection finishes the screen.
        // Server mode instead hands dno to the presenter before any request is made.
        if(voiceType==VOICE_TYPE_BTPARA){
            bleUtils=BleUtils.getInstance();
            bleUtils.setDisconnect(this::onBleDisconnected)
            ;
        }else{
            getPresenter().refreshDno(dno);
        }

        // Must exist before requestVoiceList at the end of this method, which posts its timeout
        // through it.
        handler=new TimeoutHandler(this);
        shortDate= ToolUtil.getTime(System.currentTimeMillis(),"yyMMdd");
        fullDate= ToolUtil.getTime(System.currentTimeMillis(),"yyyyMMdd");

        toolBar.setTitle(fullDate)
                .setLefticon(R.mipmap.ic_top_back)
                .showLeftImage(true)
                .showRightImage(false)
                .showRightText(false)
                .setOnRightButtonLIstener(getString(R.string.query), this::onQueryClick)
                .setOnLeftImageListener(this::finish);

        refreshLayout.setHeaderView(new SinaRefreshView(this));
        refreshLayout.setBottomView(new SinaRefreshFooterView(this));
        // Pull-to-refresh stays off and only load-more is used. Each load-more requests the
        // following page and appends its rows.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request so the request asks for the next page. The failure
                // paths undo this.
                page++;
                requestVoiceList();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                super.onRefresh(refreshLayout);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        (adapter=new BaseQuickAdapter(R.layout.item_voice,voiceList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindVoiceItem(helper,(VoiceItem)item);
            }

            // Rows are recycled, so the background is set on every bind. A playing row gets the
            // animation drawable and starts it, and every other row gets the static frame.
            protected void bindVoiceItem(BaseViewHolder helper, VoiceItem item) {
                //开启滑动删除
                ((SwipeMenuLayout)helper.getView(R.id.swipeMenu)).setCanLeftSwipe(true);
                helper.setText(R.id.tvName,item.name);
                if(item.playing){
                    helper.setBackgroundRes(R.id.chatVoice,R.drawable.left_play_anim);
                    AnimationDrawable background = (AnimationDrawable) helper.getView(R.id.chatVoice).getBackground();
                    background.start();

                }else{
                    helper.setBackgroundRes(R.id.chatVoice,R.drawable.left_voice_playing_f3);
                }
                // The content area and the delete button send their clicks to onItemChildClick.
                // Long presses on the content area go to onItemChildLongClick.
                helper.addOnLongClickListener(R.id.llcontent);
                helper.addOnClickListener(R.id.llcontent);
                helper.addOnClickListener(R.id.tvDelete);
            }
        }).setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
        recyclerView.setAdapter(adapter);

        // Loads page 1 for today as soon as the screen opens.
        requestVoiceList();

    }







    /**
     * releasePlayer already clears the handler and sets it to null, so the later handler check
     * finds nothing to clear. In Bluetooth mode, BleUtils is told to ignore voice data as well.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        releasePlayer();
        if(voiceType==VOICE_TYPE_BTPARA&&bleUtils!=null){
            bleUtils.ignoreVoiceData();
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        handler=null;
        super.onDestroy();
    }


    /**
     * Presenter failure for any server request. It stops the spinners and cancels the timeout. It
     * shows an offline warning for code 602 and a generic failure otherwise, undoes the page
     * increment of a failed list request, and clears pendingAction so any late MQTT reply is
     * ignored.
     */
    @Override
    public void onError(int eno) {
        refreshLayout.finishRefreshing(true);
        refreshLayout.finishLoadmore(true);

        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
        if (handler != null) {
            handler.removeMessages(3001);
        }
        if(eno== 602){
            TopTipsUtil.warning(getString(R.string.device_offline));
        }else{
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }

        if(pendingAction==2&&page>1){
            page--;
        }
        pendingAction=0;
    }

    /**
     * Only stops the refresh indicators; the actual results arrive later through recvMqttEvent.
     */
    @Override
    public void onSuccess(Object data) {

        refreshLayout.finishRefreshing(true);
        refreshLayout.finishLoadmore(true);

    }

    /**
     * Static, and it reaches the activity only through a WeakReference, so a delayed timeout
     * message does not keep a finished activity reachable.
     */
    private static class TimeoutHandler extends Handler {
        private final WeakReference activityRef;

        TimeoutHandler(BtVoiceListActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BtVoiceListActivity activity = (BtVoiceListActivity)this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                // The request timed out: 30 seconds for a list, 60 for a delete or 180 for a clip
                // fetch. Recovery matches onError, with a timeout toast, a page step-back for
                // lists, and pendingAction reset so a late reply is dropped.
                case 3001:
                    if (activity.loadingDialog != null) activity.loadingDialog.dismiss();

                    activity.loadingDialog = null;
                    ToastUtil.show(activity.getString(R.string.operation_timeout));
                    if (activity.pendingAction == 2 && activity.page > 1) activity.page--;
                    activity.pendingAction = 0;
                default:
                }
            }
        }
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter<BaseMvpView>();
    }




    /**
     * prepareAsync returns at once, and onPlayerPrepared starts playback when preparation
     * finishes. If setDataSource or prepare throws, the same error listener is called with a null
     * player and zeros, so the row is reset and the fail toast is shown.
     */
    private void startPlayback(MediaPlayer.OnErrorListener errorListener, String url, MediaPlayer.OnCompletionListener completionListener) {
        if (this.player == null) {
            this.player = new MediaPlayer();
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            // The music stream routes playback as media audio.
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            player.setAudioAttributes(builder.build());
        }

        try {
            this.player.setOnErrorListener(errorListener);
            // Any running clip is stopped, then reset returns the player to idle, which
            // setDataSource requires. This is what lets one MediaPlayer play clip after clip.
            if (this.player.isPlaying()) this.player.stop();

            this.player.reset();
            this.player.setDataSource(url);
            this.player.prepareAsync();
            this.player.setOnPreparedListener((mp) -> {
                this.onPlayerPrepared(mp);
            });
            this.player.setOnCompletionListener(completionListener);
        } catch (Exception ex) {
            errorListener.onError(null, 0, 0);
        }

    }

    /**
     * Runs on the main thread. It takes only successful answers (answerResult 0) for this device,
     * and within those only the reply code that matches pendingAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvMqttEvent(MqttEvent event){
        MqttDataBean data = event.getMqttData();
        if(data!=null&&data.getAnswerResult()==0&&dno.equals(data.getDno())){
            MqttDataBean.DataBean dataBean=null;
            switch (data.getCode()){
                case 98://提交获取语音列表的请求
                    if(pendingAction==2){
                        pendingAction=0;
                        if (loadingDialog != null) loadingDialog.dismiss();
                        loadingDialog = null;
                        if (handler != null) {
                            handler.removeMessages(3001);
                        }

                        if(data.getData()!=null){
                            dataBean=data.getData();

                            // Page 1 replaces the whole list. A later page is appended, but if it
                            // comes back empty, page steps back (not below 1) and a no-more toast
                            // is shown.
                            switch (dataBean.getPage()){
                                case 1:
                                    voiceList.clear();//清空所有数据
                                    break;
                                default:
                                    if(dataBean.getVioceList().isEmpty()){
                                        page--;
                                        if(page<1){
                                            page=1;
                                        }
                                        ToastUtil.show(getString(R.string.no_more));
                                    }
                                    break;

                            }

                            VoiceItem voiceItem=null;
                            // Each entry gets .AMR for type 0 and .MP3 otherwise. Its path is
                            // looked up in ShareManager under that full name, without the date
                            // prefix that Bluetooth entries use.
                            for(MqttDataBean.DataBean.VoiceBean voiceBean:dataBean.getVioceList()){
                               voiceItem=new VoiceItem();
                               voiceItem.name=voiceBean.getVoiceName();
                               voiceItem.type=voiceBean.getVoiceType();
                               if(voiceItem.type==0){
                                   voiceItem.name+=".AMR";
                               }else{
                                   voiceItem.name+=".MP3";
                               }
                                voiceItem.path= ShareManager.getVoiceUrl(voiceItem.name);
                                voiceList.add(voiceItem);
                             }
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                    break;
                // The returned URL is stored both on the row and in ShareManager under the row's
                // name, so later visits find a path and skip the fetch. Then togglePlay starts the
                // clip.
                case 44://提交获取语音的请求
                    if(pendingAction==3){
                        pendingAction=0;
                        if (loadingDialog != null) loadingDialog.dismiss();
                        loadingDialog = null;
                        if (handler != null) {
                            handler.removeMessages(3001);
                        }
                        if(pendingVoice!=null&&data.getData()!=null&&data.getData().getVoice_url()!=null){
                            pendingVoice.path=data.getData().getVoice_url();
                            ShareManager.setVoiceUrl(pendingVoice.name,pendingVoice.path);
                            togglePlay(pendingVoice,pendingIndex);
                        }else{
                            ToastUtil.show(getString(R.string.load_fail));
                        }

                    }

                    break;
                // After a confirmed delete, the cache entry is dropped and a matching local file
                // is removed if one exists. The row is then taken out of the list.
                case 2://删除语音
                    if(pendingAction==1){
                        pendingAction=0;
                        if (loadingDialog != null) loadingDialog.dismiss();
                        loadingDialog = null;


                        ToastUtil.show(getString(R.string.del_success));
                        if (this.handler != null) {
                            handler.removeMessages(3001);
                        }
                        if(pendingVoice!=null){
                            ShareManager.removeVoiceUrl(pendingVoice.name);
                            if (pendingVoice.path !=null) {
                                File file = new File(pendingVoice.path);
                                if(file.exists()){
                                    file.delete();
                                }
                            }
                            // Removal is by object rather than position, so the right row goes
                            // even if the list shifted since the tap.
                            voiceList.remove(pendingVoice);
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    break;
                    default:break;

            }
        }
    }


    /**
     * Must run on the main thread; showDownloadProgress routes here through runOnUiThread. For
     * example, percent 42 gives the download label followed by 42%.
     */
    private void updateDownloadPercent(int percent) {
        percentText.setText(String.format(Locale.US,"%s%d%%",getString(R.string.download),percent));
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        this.player.start();
    }

    /**
     * The bounds check covers a list that was cleared or shortened, for example by choosing a new
     * date, while the clip played.
     */
    private void onPlaybackComplete(MediaPlayer mp) {
        if (this.adapter != null) {
            if (this.playingIndex != -1 && playingIndex<voiceList.size()) {
                ((VoiceItem) voiceList.get(playingIndex)).playing=false;
                adapter.notifyItemChanged(playingIndex);
            }
        }

        playingIndex = -1;
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
        if (adapter != null) {
            if(playingIndex!=-1&&playingIndex<voiceList.size()){
                ((VoiceItem) voiceList.get(playingIndex)).playing=false;
                adapter.notifyItemChanged(playingIndex);
            }
        }

        playingIndex = -1;
        ToastUtil.show(getString(R.string.play_fail));
        return true;
    }

    private void onQueryClick() {
        showDatePicker();
    }

    private void onBleDisconnected() {
        ToastUtil.showLong(getString(R.string.bt_is_disconnect));
        finish();
    }

    /**
     * A row with no path is fetched first, and downloadVoice plays it once the path arrives. A
     * delete tap only opens a confirmation dialog, whose listener captures this item and position.
     */
    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VoiceItem item=(VoiceItem)this.voiceList.get(position);
        switch(view.getId()) {
            case R.id.llcontent:
                if (item.path==null) {
                    downloadVoice(item,position);
                } else {
                    togglePlay(item,position);
                }
                break;
            case R.id.tvDelete:
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.del),getString(R.string.pet_delete_comfirm));
                dialog.show(this.getSupportFragmentManager(), "BtVoiceListActivity");
                dialog.setOnConfirmListener(new DeleteConfirmListener(this, item, position));
                break;
            default:
        }
    }

    /**
     * The long press only rebinds the row, and returning true consumes the event.
     */
    private boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.llcontent) {
            this.adapter.notifyItemChanged(position);
        }

        return true;
    }

    /**
     * A null url is ignored. The start is posted to the handler, so a stopPlayback that clears the
     * handler before it runs cancels it.
     */
    private void playVoice(String url,MediaPlayer.OnCompletionListener completionListener,MediaPlayer.OnErrorListener errorListener) {
        if (url != null) {
            this.handler.post(() -> this.startPlayback(errorListener, url, completionListener));
        }
    }

    /**
     * Stops playback without reset or release; startPlayback resets the player before the next
     * clip.
     */
    private void stopPlayback() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if(player!=null&&player.isPlaying()){
            player.stop();
        }
    }


    /**
     * Package-private so DeleteConfirmListener can call it. In server mode the result comes back
     * as MQTT reply code 2, with a 60-second timeout. In Bluetooth mode it comes back through
     * onDeleteResult, with no timeout, and if the link is down only a toast is shown.
     */
    final void deleteItem( VoiceItem item, int position) {
        if(voiceType==VOICE_TYPE_SERVER){
            pendingAction=1;
            if (loadingDialog == null) {
                loadingDialog = new PetLoadingDialog(this);
            }
            loadingDialog.show();

            pendingVoice=item;
            getPresenter().voiceDelete(item.name);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3001, 60000);
            }
        }else if(voiceType==VOICE_TYPE_BTPARA){
            if(bleUtils!=null&&bleUtils.isBleConnected()){
                if(loadingDialog==null){
                    loadingDialog=new PetLoadingDialog(this);
                }
                loadingDialog.show();
                bleUtils.deleteVoice(shortDate,item.name,
                        result->{
                            onDeleteResult(item, position, result);

                        });
            }else{
                ToastUtil.show(getString(R.string.bt_is_disconnect));
            }

        }
    }

    /**
     * Progress updates are dropped once the dialog is gone. runOnUiThread runs the update at once
     * when already on the main thread and posts it otherwise.
     */
    private void showDownloadProgress(int percent) {
        if (this.downloadDialog != null && this.downloadDialog.isShowing() && this.percentText != null) {
            this.runOnUiThread(() -> {
                this.updateDownloadPercent(percent);
            });
        }
    }

    /**
     * Error 0 is success, 1 means disconnected and 2 means failure; any other value only closes
     * the dialog. The cache key carries the shortDate prefix, matching how downloadVoice stored
     * the path, and the row is removed by the position captured at tap time.
     */
    private void onDeleteResult(VoiceItem item, int position, int error) {
        if(loadingDialog!=null){loadingDialog.dismiss();}

        switch(error) {
            case 0:
                ShareManager.removeVoiceUrl(shortDate+item.name);
                if(item.path!=null){
                    File file = new File(item.path);
                    if(file.exists()){
                        file.delete();
                    }
                }

                this.voiceList.remove(position);
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                ToastUtil.show(getString(R.string.bt_is_disconnect));
                break;
            case 2:
                ToastUtil.show(getString(R.string.operation_failure));
                break;
            default:
        }

    }

    /**
     * Byte 0 is the type and every later byte becomes two lowercase hex digits. For example, bytes
     * 1, 0x0a, 0xff, 0x10 give 0aff10.MP3, because a negative byte formatted with %02x prints as
     * its unsigned value. Callers pass only arrays of at least four bytes.
     */
    private String buildFileName(byte[] voicedata) {
        StringBuilder name=new StringBuilder();
        for(int i=1;i<voicedata.length;i++){
            name.append(String.format("%02x",voicedata[i]));
        }
        if(voicedata[0]==0){
            name.append(".AMR");
        }else{
            name.append(".MP3");
        }
        return name.toString();
    }

    /**
     * Error 1 means disconnected; requestVoiceList also passes it with a null list when the link
     * is down, and the short-circuit skips list.isEmpty() in that case. Error 2 means load
     * failure. Any other value appends the entries. This never clears the list; only choosing a
     * date does.
     */
    private void onVoiceListResult(int error, ArrayList list) {
        if ( loadingDialog != null) loadingDialog.dismiss();
        refreshLayout.finishLoadmore(true);
        // A failed or empty later page steps the page back, so the next load-more asks for it again.
        if ((error != 0 || list.isEmpty()) && page > 1) page--;

        if (error == 1) {
            ToastUtil.show(getString(R.string.bt_is_disconnect));
        } else if (error == 2) {
            ToastUtil.show(getString(R.string.load_fail));
        } else {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                byte[] voicedata = (byte[])iterator.next();
                // Entries shorter than four bytes are skipped.
                if (voicedata.length >= 4) {
                    VoiceItem item = new VoiceItem();
                    item.name = this.buildFileName(voicedata);
                    item.type = voicedata[0];
                    // Looked up under the same date-prefixed key that downloadVoice and
                    // onDeleteResult use.
                    item.path= ShareManager.getVoiceUrl(shortDate+item.name);
                    this.voiceList.add(item);
                }
            }

            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * In server mode the fetch is answered by MQTT reply code 44, with a 180-second timeout. In
     * Bluetooth mode BleUtils reports progress and then a result: 1 means disconnected, 2 means
     * failure, and anything else gives a path that is cached and played.
     */
    private void downloadVoice(VoiceItem item, final int position) {

        if(voiceType==VOICE_TYPE_SERVER){

            pendingAction=3;
            if (loadingDialog == null) {
                loadingDialog = new PetLoadingDialog(this);
            }
            loadingDialog.show();
            pendingVoice=item;
            pendingIndex=position;
            getPresenter().voiceReq(pendingVoice.name);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3001, 180000);
            }
        }else if(voiceType==VOICE_TYPE_BTPARA){
            //check bt
            if(bleUtils!=null&&bleUtils.isBleConnected()) {
                this.showDownloadDialog();
                bleUtils.getVoice(shortDate, item.name, item.type, new BleUtils.BleVoiceCb() {
                    @Override
                    public void percent(int percent) {
                        Log.v("BtVoiceListActivity","voice percent:"+percent);
                        showDownloadProgress(percent);
                    }

                    @Override
                    public void voiceResult(int error, String path) {
                        if(downloadDialog!=null){
                            downloadDialog.dismiss();
                        }
                        // Nulling the reference makes showDownloadProgress ignore any percent
                        // callback that arrives after the result.
                        downloadDialog=null;
                        if(error==1) {
                            ToastUtil.show(getString(R.string.bt_is_disconnect));
                        } else if(error == 2) {
                            ToastUtil.show(getString(R.string.load_fail));
                        } else {
                            item.path=path;
                            ShareManager.setVoiceUrl(shortDate+item.name,item.path);
                            togglePlay(item,position);

                        }
                    }
                });
            } else {
                ToastUtil.show(getString(R.string.bt_is_disconnect));
                if(downloadDialog!=null){
                    downloadDialog.dismiss();
                }
                downloadDialog=null;
            }


        }
    }

    /**
     * Not cancelable, so it closes only when the fetch result arrives. percentText is replaced on
     * each call and always points at the newest dialog.
     */
    private void showDownloadDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.loading_process_dialog_anim, null);
        this.percentText =  view.findViewById(R.id.precenttv);
        this.downloadDialog = new Dialog(this,R.style.CustomDialog);
        this.percentText.setText(getString(R.string.loading));
        this.downloadDialog.setCancelable(false);
        this.downloadDialog.setContentView(view);
        this.downloadDialog.show();
    }


    /**
     * In server mode the list arrives as MQTT reply code 98, with a 30-second timeout. In
     * Bluetooth mode the result arrives through onVoiceListResult, which is also called directly
     * with error 1 when the link is down, so the page increment is undone.
     */
    private void requestVoiceList() {
        if(voiceType==VOICE_TYPE_SERVER){
            pendingAction=2;
            if (loadingDialog == null) {
                loadingDialog = new PetLoadingDialog(this);
            }
            loadingDialog.show();
            getPresenter().voiceList(page,fullDate);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3001, 30000);
            }
        }else if(voiceType==VOICE_TYPE_BTPARA){
            if(bleUtils!=null&&bleUtils.isBleConnected()) {

                if(loadingDialog==null){
                    loadingDialog=new PetLoadingDialog(this);
                }
                loadingDialog.show();

                bleUtils.getVoicelist(page, shortDate, (error, list) -> onVoiceListResult(error, list));
            } else {
                onVoiceListResult(1, null);
            }
        }

    }

    /**
     * Sets the handler to null as well, so no timeout or queued playback start can run after this.
     * The player is stopped if needed, released and dropped.
     */
    private void releasePlayer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler=null;
        if (this.player != null) {
            if (this.player.isPlaying()) this.player.stop();

            this.player.release();
            this.player = null;
        }

    }



    /**
     * Preselects the current fullDate by integer arithmetic on the yyyyMMdd value. The year is the
     * value divided by 10000, the month is the remainder divided by 100, and the day is what is
     * left. Calendar months are zero-based, hence month-1. The picker shows only the year, month
     * and day columns.
     */
    private void showDatePicker(){
        Calendar calendar=Calendar.getInstance();
        Date date=new Date();
        calendar.setTime(date);
        if(fullDate!=null){
            int time=Integer.parseInt(fullDate);
            int year=time/10000;
            time=time-year*10000;
            int month=time/100;
            int day=time-month*100;
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,month-1);
            calendar.set(Calendar.DAY_OF_MONTH,day);
        }


        // A new date updates both date strings and the title and restarts from page 1. The list is
        // emptied before the new request; the adapter is notified when the results arrive.
        TimePickerView.Builder builder=new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Log.v("BtVoiceListActivity","select date:"+date.toString());

                shortDate=ToolUtil.getTime(date.getTime(),"yyMMdd");
                fullDate=ToolUtil.getTime(date.getTime(),"yyyyMMdd");
                toolBar.setTitle(fullDate);
                page=1;
                if(!voiceList.isEmpty()){
                    recyclerView.scrollToPosition(0);
                }
                voiceList.clear();
                requestVoiceList();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(calendar)
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9));


        TimePickerView pickerView = builder.build();
        pickerView.show();


    }

    /**
     * Tapping the playing row flips its flag off and stops it. Tapping another row first resets
     * and stops the old one, then marks and starts the new one. For example, with row 2 playing, a
     * tap on row 5 clears row 2, sets playingIndex to 5, animates row 5 and posts its start.
     */
    private void togglePlay(VoiceItem item, int index) {

        if(playingIndex==index){//再点取消播放

            ((VoiceItem)voiceList.get(playingIndex)).playing=!((VoiceItem)voiceList.get(playingIndex)).playing;
            adapter.notifyItemChanged(playingIndex);
            playingIndex =-1;
            stopPlayback();
        }else{
            if(playingIndex !=-1){
                ((VoiceItem) voiceList.get(playingIndex)).playing=false;
                adapter.notifyItemChanged(playingIndex);
                stopPlayback();
            }
            playingIndex =index;
            item.playing=true;
            adapter.notifyItemChanged(index);
            playVoice(item.path, mp -> onPlaybackComplete(mp),(mp, what, extra) -> onPlaybackError(mp, what, extra));
        }

    }
}
