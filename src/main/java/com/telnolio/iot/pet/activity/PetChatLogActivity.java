/*
 * The screen's state is the logs list, which showLogs refills from the local table for friendUid.
 * When the presenter's chatSingleVoiceRecord answers with a PetChatlogBean, its rows are saved one
 * by one and then shown; any other successful answer, such as the reply to a send, triggers a new
 * fetch. Voice takes this path: touch down starts AudioRecoderUtils writing a cache file, and
 * release either deletes the file or uploads it through QiniuUtils and sends the returned URL. The
 * update receiver is registered in initCreate and unregistered in onDestroy, which also stops any
 * recording and releases the player.
 */
package com.telnolio.iot.pet.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.database.entity.PetChatLog;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetChatlogBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.AudioRecoderUtils;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.watch.qiniu.QiniuUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chat with one friend, in text or voice (hold to talk, release to send, slide off to cancel). The
 * conversation is kept in the PetChatLog table; it is fetched again on opening, after sending and
 * when a chat push arrives.
 */
public class PetChatLogActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {

    ToolBar toolBar;
    TextView tvTopBarTitle;
    TextView tvTalk;
    ImageView ivRecording;
    RelativeLayout rlRecord;
    TextView tvYellRecordHint;
    TextView tvTime;
    ImageView ivVoiceOrWord;
    EditText etWord;
    ImageView ivSend;
    RecyclerView rvChatlog;

    /**
     * Both are read from the intent extras and fall back to 0 when missing.
     */
    private int uid;
    private int friendUid;
    private String headUrl;
    /**
     * The adapter was given this list, so it is refilled in place and never replaced.
     */
    private final List<PetChatLog> logs = new ArrayList<>();
    private BaseQuickAdapter<PetChatLog, BaseViewHolder> adapter;
    private AudioRecoderUtils recorder;
    private String recordPath;
    private MediaPlayer player;
    /**
     * Starts false, so the screen opens in text mode.
     */
    private boolean voiceMode;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast of the update action triggers a new fetch; the intent's contents are
            // not read.
            getPresenter().chatSingleVoiceRecord(friendUid, uid);
        }
    };

    /**
     * The extra keys set here are the ones initCreate reads back.
     */
    public static void startAction(Context context, int uid, int friendUid, String name, String headUrl) {
        Intent intent = new Intent(context, PetChatLogActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("friendUid", friendUid);
        intent.putExtra("name", name);
        intent.putExtra("headUrl", headUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_pet_chatlog;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Identity and friend data come from the extras written by startAction.
        uid = getIntent().getIntExtra("uid", 0);
        friendUid = getIntent().getIntExtra("friendUid", 0);
        headUrl = getIntent().getStringExtra("headUrl");
        toolBar.setTitle(getIntent().getStringExtra("name")).setLefticon(R.drawable.bn_back)
                .showLeftImage(true).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);

        rvChatlog.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PetChatLog, BaseViewHolder>(R.layout.pet_item_chatlog, logs) {
            @Override
            protected void convert(BaseViewHolder helper, PetChatLog item) {
                bindLog(helper, item);
            }
        };
        // position indexes logs directly; play ignores rows that are not voice.
        adapter.setOnItemClickListener((a, view, position) -> play(logs.get(position)));
        rvChatlog.setAdapter(adapter);

        recorder = new AudioRecoderUtils();
        recorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onTimeUpdate(long time) {
                // The recorder reports milliseconds; for example, 65300 becomes 65 seconds before
                // formatting.
                tvTime.setText(Utils.timeConversion((int) (time / 1000)));
            }

            @Override
            public void onDbUpdate(double db) {
            }
        });
        // onTalkTouch always returns true, so it receives the whole gesture, from down to up.
        tvTalk.setOnTouchListener((v, event) -> onTalkTouch(v, event));
        showMode();

        IntentFilter filter = new IntentFilter("com.telnolio.iot.updatechatlog");
        // RECEIVER_NOT_EXPORTED exists from API 33; it keeps the receiver from taking broadcasts
        // sent by other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
        // The stored conversation is shown at once, and the server fetch updates it when it
        // answers.
        showLogs();
        getPresenter().chatSingleVoiceRecord(friendUid, uid);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        // recorder is assumed to exist, because initCreate creates it before anything can destroy
        // the screen.
        if (recorder.isRecord()) {
            recorder.stopRecord();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    private void bindLog(BaseViewHolder helper, PetChatLog item) {
        // A getSendd_my_self value of 1 marks the user's own message, shown on the right.
        boolean mine = item.getSendd_my_self() == 1;
        // Voice rows show their length, for example a voiceTime of 5 becomes 5''. Locale.US keeps
        // the digits ASCII.
        String text = item.getChatType() == 1
                ? String.format(Locale.US, "%d''", item.getVoiceTime()) : item.getMessage_text();
        // setGone hides when its flag is true, so exactly one of the left and right bubbles stays
        // visible.
        helper.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(null, "yyyy/MM/dd HH:mm", item.getAdd_time()))
                .setGone(R.id.llLeft, !mine)
                .setGone(R.id.llRight, mine)
                .setText(mine ? R.id.tvRightMsg : R.id.tvLeftMsg, text);
        if (!mine) {
            // Only the friend's bubble has a head, loaded from the URL in the extras, with a
            // default image on error.
            Glide.with(this).load(headUrl).apply(new RequestOptions().error(R.drawable.pet_default_user))
                    .into((ImageView) helper.getView(R.id.ivLeftHead));
        }
    }

    private void showLogs() {
        logs.clear();
        // A full reload for this friend, not a merge, so rows saved by onSuccess appear here.
        logs.addAll(DaoUtils.readPetAllChatLog(friendUid));
        adapter.notifyDataSetChanged();
        if (!logs.isEmpty()) {
            // Jumps to the last row, which holds the newest message.
            rvChatlog.scrollToPosition(logs.size() - 1);
        }
    }

    private void showMode() {
        tvTalk.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
        etWord.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
        ivSend.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
        // The toggle button's selected state follows the mode.
        ivVoiceOrWord.setSelected(voiceMode);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivVoiceOrWord) {
            // The mode flips before the permission result arrives. A denial flips it back to text
            // in onDenide.
            voiceMode = !voiceMode;
            if (voiceMode) {
                // onGranted is empty because the mode has already switched.
                BaseActivity.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, new RequestPermisListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenide(List<String> permissions) {
                        voiceMode = false;
                        showMode();
                    }
                }, getString(R.string.permission_apply), getString(R.string.record_storage_permission_apply));
            }
            showMode();
        } else if (view.getId() == R.id.ivSend) {
            String text = etWord.getText().toString().trim();
            // Text is trimmed first, so a message of only spaces counts as empty and is not sent.
            if (TextUtils.isEmpty(text)) {
                ToastUtil.show(getString(R.string.pet_chat_empty));
                return;
            }
            // Text messages carry no file URL and no length.
            getPresenter().chatSingleVoiceSending(friendUid, null, text, uid, null);
            // The input is cleared as soon as the request goes out, without waiting for the
            // answer.
            etWord.setText("");
        }
    }

    private boolean onTalkTouch(View v, MotionEvent event) {
        // Coordinates are relative to the talk button. For example, a finger dragged above it has
        // Y below 0 and counts as outside.
        boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0 && event.getY() <= v.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press records to a new file in the cache directory, named after the current
                // time.
                recordPath = getCacheDir() + File.separator + System.currentTimeMillis() + ".amr";
                recorder.startRecord(recordPath);
                tvTime.setText(Utils.timeConversion(0));
                rlRecord.setVisibility(View.VISIBLE);
                tvYellRecordHint.setText(R.string.pet_record_cancel1);
                break;
            case MotionEvent.ACTION_MOVE:
                // The hint follows the finger: one text while inside the button, another once it
                // leaves.
                tvYellRecordHint.setText(inside ? R.string.pet_record_cancel1 : R.string.pet_record_cancel2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rlRecord.setVisibility(View.GONE);
                // The returned length is treated as milliseconds in the checks below.
                long length = recorder.stopRecord();
                File file = new File(recordPath);
                // Releasing outside the button, or a cancelled gesture, throws the recording away.
                if (!inside || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    file.delete();
                } else if (length < 1000 || !file.exists()) {
                    ToastUtil.show(getString(R.string.record_too_short));
                    file.delete();
                } else {
                    // Whole seconds, rounded down: 3700 ms is sent as 3.
                    sendVoice(file, (int) Math.max(1, length / 1000));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void sendVoice(File file, int seconds) {
        QiniuUtils.uploadFile(file, (ok, url) -> {
            // The upload callback deletes the local file whatever the result.
            file.delete();
            // A closing screen sends nothing further after the upload.
            if (isFinishing()) {
                return;
            }
            if (ok) {
                getPresenter().chatSingleVoiceSending(friendUid, url, null, uid, seconds);
            } else {
                ToastUtil.show(getString(R.string.send_fail));
            }
        });
    }

    private void play(PetChatLog log) {
        // Text rows, and voice rows without a file, do nothing.
        if (log.getChatType() != 1 || log.getMessage_file() == null) {
            return;
        }
        // Only one player exists at a time, so a new tap stops the previous clip.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(log.getMessage_file());
            // prepareAsync loads the URL in the background, and playback starts only once it is
            // prepared.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A PetChatlogBean is the fetched history. Each row is stored, and the table is then read
        // back for display.
        if (response instanceof PetChatlogBean) {
            List<PetChatlogBean.ChatLog> list = ((PetChatlogBean) response).getData();
            if (list != null) {
                for (PetChatlogBean.ChatLog log : list) {
                    DaoUtils.savePetChatLog(friendUid, log);
                }
            }
            showLogs();
        } else {
            // Any other success, such as the reply to a send, fetches the history again so the new
            // message appears.
            getPresenter().chatSingleVoiceRecord(friendUid, uid);
        }
    }

    @Override
    public void onError(int code) {
        // The same send failure text is shown for every error, including failed fetches.
        ToastUtil.show(getString(R.string.send_fail));
    }
}
