/*
 * Shows and edits four driving-behaviour alerts for one device (collision, turn, hard
 * acceleration, hard braking), each with an on/off switch and two thresholds. initCreate reads the
 * device number and the current settings from the Intent, fills the views, then attaches switch
 * listeners. Switch toggles and confirmed card dialogs build key/value lists for submitConfig,
 * which sends them through the presenter, shows a loading dialog and arms a 30 s timeout. An MQTT
 * reply with code 2 and answer 0 ends the wait. An error or the timeout instead re-queries the
 * settings, with queryFailed stopping that re-query from repeating on a second failure.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.mvp.model.bean.DeviceSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.DriverBehaviorDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BaseMvpView itself, so the presenter's onSuccess and onError callbacks arrive on this
 * activity.
 */
public class DriverBehaviorSettingActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>>
        implements BaseMvpView {

    private ToolBar toolBar;
    private CardView cardCollision;
    private CardView cardTurn;
    private CardView cardAcceleration;
    private CardView cardBrake;

    private TextView tvCollision;
    private TextView tvTurn;
    private TextView tvAcceleration;
    private TextView tvBrake;
    private CheckBox cbCollision;
    private CheckBox cbTurn;
    private CheckBox cbAcceleration;
    private CheckBox cbBrake;
    private DeviceSwitchInfo.DataBean switchInfo;
    private View collisionView;
    private View turnView;
    private View accelerationView;
    private View brakeView;

    /**
     * Each switch handler stores its key here before submitting; confirmed parameter dialogs leave
     * it unchanged.
     */
    private String pendingKey = ""; // 当前正在设置的 key
    /**
     * Set true in submitConfig and back to false by a successful MQTT reply, by onError and by the
     * timeout.
     */
    private boolean submitting = false;
    /**
     * True while a re-query started by onError or the timeout is outstanding; onError then only
     * clears it instead of warning and querying again. Also cleared by showSwitchData with
     * non-null data and by onResume.
     */
    private boolean queryFailed = false;
    /**
     * Created lazily and set to null after every dismissal, so the next submit after a finished
     * one builds a fresh dialog.
     */
    private PetLoadingDialog loadingDialog = null;
    private String dno = null;
    /**
     * Exists only between initCreate and onDestroy; the null checks mean a submit outside that
     * window arms no timeout.
     */
    private Handler timeoutHandler = null;

    /**
     * Used as Message.what, so removeMessages(TIMEOUT_TAG) cancels every pending timeout at once.
     */
    private static final int TIMEOUT_TAG = 5001;
    /**
     * 30 * 1000 = 30000 ms, the delay passed to sendEmptyMessageDelayed.
     */
    private static final int TIMEOUT_DELAY = 30 * 1000;

    /**
     * Looks the views up from the window's decor view, so the layout must already be set. The four
     * *View fields resolve the same ids as the card fields, and each click routes to onCardClick
     * by id.
     */
    private void initViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        cardCollision = view.findViewById(R.id.cardCollision);
        cbCollision = view.findViewById(R.id.cbCollision);
        tvCollision = view.findViewById(R.id.tvCollision);
        cardTurn = view.findViewById(R.id.cardTurn);
        cbTurn = view.findViewById(R.id.cbTurn);
        tvTurn = view.findViewById(R.id.tvTurn);
        cardAcceleration = view.findViewById(R.id.cardAcceleration);
        cbAcceleration = view.findViewById(R.id.cbAcceleration);
        tvAcceleration = view.findViewById(R.id.tvAcceleration);
        cardBrake = view.findViewById(R.id.cardBrake);
        cbBrake = view.findViewById(R.id.cbBrake);
        tvBrake = view.findViewById(R.id.tvBrake);

        collisionView = view.findViewById(R.id.cardCollision);
        turnView = view.findViewById(R.id.cardTurn);
        accelerationView = view.findViewById(R.id.cardAcceleration);
        brakeView = view.findViewById(R.id.cardBrake);
        collisionView.setOnClickListener(v -> DriverBehaviorSettingActivity.this.onCollisionClick(v));
        turnView.setOnClickListener(v -> DriverBehaviorSettingActivity.this.onTurnClick(v));
        accelerationView.setOnClickListener(v -> DriverBehaviorSettingActivity.this.onAccelerationClick(v));
        brakeView.setOnClickListener(v -> DriverBehaviorSettingActivity.this.onBrakeClick(v));
    }

    /**
     * Every call queues one more delayed timeout message. Example: switching collision on submits
     * pz_switch, and confirming the dialog that opens submits pz_time and pz_speed, leaving two
     * timeouts pending. The first success reply removes both.
     */
    private void submitConfig(List<KeyValueRequest> reqList) {
        if (loadingDialog == null)
            loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        submitting = true;
        getPresenter().editDevConf(reqList);
        if (timeoutHandler != null)
            timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_TAG, TIMEOUT_DELAY);
    }

    /**
     * A null bean returns early and leaves queryFailed unchanged. A value of 1 means the switch is
     * on.
     */
    private void showSwitchData(DeviceSwitchInfo.DataBean data) {
        if (data == null)
            return;
        queryFailed = false;
        cbCollision.setChecked(data.getPz_switch() == 1);
        cbTurn.setChecked(data.getJzw_switch() == 1);
        cbAcceleration.setChecked(data.getJjs_switch() == 1);
        cbBrake.setChecked(data.getJsc_switch() == 1);

        // Text is replaced only when both values are non-zero; otherwise the current text stays.
        // Example: time 200 and speed 3 give "200ms, 3g".
        if (data.getPz_time() != 0 && data.getPz_speed() != 0) {
            tvCollision.setText(String.format(Locale.ENGLISH, "%dms, %dg",
                    data.getPz_time(), data.getPz_speed()));
        }

        // 单位
        int unit = ShareManager.getDistanceUnit();

        // Speeds are converted from the km-based stored value into the user's unit and cast to
        // int, which truncates (49.7 becomes 49).
        if (data.getJzw_angle() != 0 && data.getJzw_speed() != 0) {
            tvTurn.setText(String.format(Locale.ENGLISH, "%d°, %d %s",
                    data.getJzw_angle(),
                    (int) Utils.getDistanceFromKm(data.getJzw_speed(), unit),
                    Utils.getSpeedUnitByUnit(unit)));
        }

        if (data.getJjs_speed() != 0 && data.getJjs_time() != 0) {
            tvAcceleration.setText(String.format(Locale.ENGLISH, "%d %s, %ds",
                    (int) Utils.getDistanceFromKm(data.getJjs_speed(), unit),
                    Utils.getSpeedUnitByUnit(unit),
                    data.getJjs_time()));
        }

        if (data.getJsc_speed() != 0 && data.getJsc_time() != 0) {
            tvBrake.setText(String.format(Locale.ENGLISH, "%d %s, %ds",
                    (int) Utils.getDistanceFromKm(data.getJsc_speed(), unit),
                    Utils.getSpeedUnitByUnit(unit),
                    data.getJsc_time()));
        }
    }

    private void onCollisionClick(View v) {
        onCardClick(v);
    }

    private void onTurnClick(View v) {
        onCardClick(v);
    }

    private void onAccelerationClick(View v) {
        onCardClick(v);
    }

    private void onBrakeClick(View v) {
        onCardClick(v);
    }

    /**
     * Calls from setChecked in code are not pressed, so refreshes from showSwitchData submit
     * nothing. Switching on sends "1" and then opens the parameter dialog. Switching off only
     * sends "0".
     */
    private void onCollisionSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // 程序设置不触发
        if (!buttonView.isPressed())
            return;
        pendingKey = "pz_switch";
        List<KeyValueRequest> reqList = new ArrayList<>(1);
        reqList.add(new KeyValueRequest(pendingKey, isChecked ? "1" : "0"));
        submitConfig(reqList);
        if (isChecked)
            showParamDialog(0);
    }

    /**
     * Same pattern as collision, with key jzw_switch and dialog index 1.
     */
    private void onTurnSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed())
            return;
        pendingKey = "jzw_switch";
        List<KeyValueRequest> reqList = new ArrayList<>(1);
        reqList.add(new KeyValueRequest(pendingKey, isChecked ? "1" : "0"));
        submitConfig(reqList);
        if (isChecked)
            showParamDialog(1);
    }

    /**
     * Same pattern, with key jjs_switch and dialog index 2.
     */
    private void onAccelerationSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed())
            return;
        pendingKey = "jjs_switch";
        List<KeyValueRequest> reqList = new ArrayList<>(1);
        reqList.add(new KeyValueRequest(pendingKey, isChecked ? "1" : "0"));
        submitConfig(reqList);
        if (isChecked)
            showParamDialog(2);
    }

    /**
     * Same pattern, with key jsc_switch and dialog index 3.
     */
    private void onBrakeSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed())
            return;
        pendingKey = "jsc_switch";
        List<KeyValueRequest> reqList = new ArrayList<>(1);
        reqList.add(new KeyValueRequest(pendingKey, isChecked ? "1" : "0"));
        submitConfig(reqList);
        if (isChecked)
            showParamDialog(3);
    }

    /**
     * Called from onResume, so returning to the screen allows a later error to trigger a fresh
     * re-query.
     */
    private void clearQueryFailed() {
        queryFailed = false;
    }

    /**
     * Maps a card id to the dialog index documented on showParamDialog; any other id does nothing.
     */
    private void onCardClick(View v) {
        switch (v.getId()) {
            case R.id.cardCollision:
                showParamDialog(0);
                break;
            case R.id.cardTurn:
                showParamDialog(1);
                break;
            case R.id.cardAcceleration:
                showParamDialog(2);
                break;
            case R.id.cardBrake:
                showParamDialog(3);
                break;
            default:
                break;
        }
    }

    /**
     * @param index 0:碰撞, 1:转弯, 2:急加速, 3:急刹车
     */
    private void showParamDialog(final int index) {
        final DriverBehaviorDialog dialog = DriverBehaviorDialog.newInstance(index);
        dialog.show(getSupportFragmentManager(), "DriverBehaviorSettingActivity");
        // The row text is updated at once, before the device confirms. A later failure re-queries
        // the settings, and onSuccess then redraws the server's values.
        dialog.setOnParamCallback(new DriverBehaviorDialog.OnParamCallback() {
            @Override
            public void onConfirm(String op1, String op2) {
                List<KeyValueRequest> reqList = new ArrayList<>();
                int unit = ShareManager.getDistanceUnit();
                switch (index) {
                    case 0: // 碰撞
                        // Collision values go out exactly as entered, with no unit conversion.
                        tvCollision.setText(String.format(Locale.ENGLISH, "%sms, %sg", op1, op2));
                        reqList.add(new KeyValueRequest("pz_time", op1));
                        reqList.add(new KeyValueRequest("pz_speed", op2));
                        submitConfig(reqList);
                        break;
                    case 1: // 转弯
                        tvTurn.setText(String.format(Locale.ENGLISH, "%s°, %s %s",
                                op1, op2, Utils.getSpeedUnitByUnit(unit)));
                        reqList.add(new KeyValueRequest("jzw_angle", op1));
                        // The speed is entered in the user's unit and converted back to the
                        // km-based value; Float.parseFloat throws NumberFormatException on
                        // non-numeric text.
                        reqList.add(new KeyValueRequest("jzw_speed", Utils.getDistanceToKm(Float.parseFloat(op2), unit)));
                        submitConfig(reqList);
                        break;
                    case 2: // 急加速
                        // For acceleration and braking, op1 is the speed and op2 the seconds, the
                        // reverse of the turn order.
                        tvAcceleration.setText(String.format(Locale.ENGLISH, "%s %s, %ss", op1, Utils.getSpeedUnitByUnit(unit), op2));
                        reqList.add(new KeyValueRequest("jjs_speed", Utils.getDistanceToKm(Float.parseFloat(op1), unit)));
                        reqList.add(new KeyValueRequest("jjs_time", op2));
                        submitConfig(reqList);
                        break;
                    case 3: // 急刹车
                        tvBrake.setText(String.format(Locale.ENGLISH, "%s %s, %ss", op1, Utils.getSpeedUnitByUnit(unit), op2));
                        reqList.add(new KeyValueRequest("jsc_speed", Utils.getDistanceToKm(Float.parseFloat(op1), unit)));
                        reqList.add(new KeyValueRequest("jsc_time", op2));
                        submitConfig(reqList);
                        break;
                }
            }

            // Cancelling sends nothing, so a switch just turned on stays on with its old
            // thresholds.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The extra keys "switchdata" and "dno" must match the reads in initCreate. The bean is read
     * back with getSerializableExtra.
     */
    public static void startAction(Context ctx, DeviceSwitchInfo.DataBean data, String dno) {
        Intent it = new Intent(ctx, DriverBehaviorSettingActivity.class);
        it.putExtra("switchdata", data);
        it.putExtra("dno", dno);
        ctx.startActivity(it);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        // Must run first, because every later step touches the view fields.
        initViews(getWindow().getDecorView());
        // Needed for recvMqttEvent; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        timeoutHandler = new TimeoutHandler(this);

        Window window = getWindow();
        // Adds the light-status-bar flag to the existing flags, giving dark icons on the white bar
        // set below.
        int flags = window.getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.WHITE);

        dno = getIntent().getStringExtra("dno");
        switchInfo = (DeviceSwitchInfo.DataBean) getIntent().getSerializableExtra("switchdata");
        // Runs before any checkbox listener is attached, so these setChecked calls submit nothing.
        showSwitchData(switchInfo);

        cbCollision.setOnCheckedChangeListener(
                (compoundButton, b) -> DriverBehaviorSettingActivity.this.onCollisionSwitchChanged(compoundButton, b));
        cbTurn.setOnCheckedChangeListener(
                (compoundButton, b) -> DriverBehaviorSettingActivity.this.onTurnSwitchChanged(compoundButton, b));
        cbAcceleration.setOnCheckedChangeListener(
                (compoundButton, b) -> DriverBehaviorSettingActivity.this.onAccelerationSwitchChanged(compoundButton, b));
        cbBrake.setOnCheckedChangeListener(
                (compoundButton, b) -> DriverBehaviorSettingActivity.this.onBrakeSwitchChanged(compoundButton, b));

        // Gives the presenter this screen's device number before any edit or query is sent.
        getPresenter().refreshDno(dno);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The left toolbar image closes the screen; both right-side items are hidden.
        toolBar.setTitle(getString(R.string.driver_setting)).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        }).showRightImage(false).showRightText(false);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_driver_setting;
    }

    /**
     * Removing all messages stops a pending timeout from firing after destruction. Nulling the
     * handler makes later submits skip scheduling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 移除全部消息
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = null;
    }

    /**
     * Handles failures of both edits and re-queries. Example: an edit fails with queryFailed
     * false, so it warns, sets the flag and re-queries. If that re-query also fails, it only
     * clears the flags and returns. Code 602 shows the device-offline warning.
     */
    @Override
    public void onError(int code) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
        if (queryFailed) {
            queryFailed = false;
            submitting = false;
            return;
        }
        if (timeoutHandler != null)
            timeoutHandler.removeMessages(TIMEOUT_TAG);
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
        submitting = false;
        queryFailed = true;
        // Reloads the settings so the switches and text match the device again after a failed
        // edit.
        getPresenter().getDeviceSwitchControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearQueryFailed();
    }

    /**
     * Only DeviceSwitchInfo results are used; the bean is stored in switchInfo and redrawn. Edit
     * success arrives through recvMqttEvent instead.
     */
    @Override
    public void onSuccess(Object t) {
        if (t instanceof DeviceSwitchInfo) {
            this.showSwitchData(switchInfo = ((DeviceSwitchInfo) t).getData());
        }
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter();
    }

    /**
     * Delivered on the main thread because it touches dialogs and toasts. Only code 2 with answer
     * 0 counts. Any other event leaves the timeout pending, so the 30 s timeout ends such a wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvMqttEvent(MqttEvent event) {
        MqttDataBean data = event.getMqttData();
        if (data == null) {
            return;
        }
        if (data.getCode() == 2 && data.getAnswerResult() == 0) {//0 成功
            if (loadingDialog != null)
                loadingDialog.dismiss();
            loadingDialog = null;
            ToastUtil.show(getString(R.string.operate_successfully));
            submitting = false;
            if (timeoutHandler != null)
                timeoutHandler.removeMessages(TIMEOUT_TAG);
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued timeout messages do not keep a
     * destroyed activity reachable.
     */
    private static class TimeoutHandler extends Handler {

        private final WeakReference activityRef;

        TimeoutHandler(DriverBehaviorSettingActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity has already been collected.
            DriverBehaviorSettingActivity that = (DriverBehaviorSettingActivity) activityRef.get();
            if (that == null) {
                return;
            }
            switch (msg.what) {
                // Mirrors onError but shows a timeout toast. It sets queryFailed before
                // re-querying, so a failing re-query stays silent.
                case TIMEOUT_TAG:
                    if (that.loadingDialog != null) {
                        that.loadingDialog.dismiss();
                    }
                    that.loadingDialog = null;
                    that.submitting = false;
                    ToastUtil.show(that.getString(R.string.operation_timeout));
                    that.queryFailed = true;
                    that.getPresenter().getDeviceSwitchControl();
                    break;
            }
        }
    }
}
