/*
 * Shows one device, looked up in the locally stored device list by the "dno" extra, and lets its
 * name, phone number and licence plate be edited. The edit dialogs only rewrite the text on
 * screen; nothing is sent until save copies the three texts and the dno into the shared request,
 * shows a loading dialog and calls MyPresenter.editDevice. The presenter answers through onSuccess
 * or onError. On success a DevAddDelEvent is posted and the screen closes; on failure the screen
 * stays open with the edits kept, so the user can try again.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.DevAddDelEvent;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditDeviceDetailRequest;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * A device's details from the local device list (IMEI, model, group, expiry) with its name,
 * phone number and licence plate editable; the toolbar's save sends the changes (editDev).
 */
public class MyDeviceDetailsActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCarNum;
    /**
     * One request object serves the whole screen. Each save overwrites all four of its fields, so
     * no value from an earlier attempt is left behind.
     */
    private final EditDeviceDetailRequest request = new EditDeviceDetailRequest();
    /**
     * This is created on the first save and reused afterwards. It is null until then, which is why
     * onError checks it.
     */
    private PetLoadingDialog loadingDialog;

    /**
     * The "dno" extra set here is the only way the IMEI reaches this screen. initView and save
     * both read it back.
     */
    public static void startAction(Context context, String dno) {
        Intent intent = new Intent(context, MyDeviceDetailsActivity.class);
        intent.putExtra("dno", dno);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_my_device_details;
    }

    @Override
    public MyPresenter<BaseMvpView> createPresenter() {
        return new MyPresenter<>();
    }

    @Override
    protected void initToolBar() {
        toolBar = findViewById(R.id.toolBar);
        // The back arrow closes the screen without saving, so any edits made in the dialogs are
        // dropped. The right-hand save text is the only path to the server.
        toolBar.setTitle(getString(R.string.device_details_title))
                .setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.save))
                .showRightText(true)
                .setOnRightTextListener(this::save);
    }

    @Override
    protected void initView() {
        String dno = getIntent().getStringExtra("dno");
        // This is null when the dno is not in the stored list. Then only the IMEI is shown and the
        // three editable fields start empty, so a save would send empty strings for them.
        DeviceInfo device = ShareManager.getDeviceInfoByDno(dno);
        tvName = findViewById(R.id.tvMyDevicesName);
        tvPhone = findViewById(R.id.etPhoneNo);
        tvCarNum = findViewById(R.id.tvLicensePlateNo);
        ((TextView) findViewById(R.id.tvImei)).setText(dno);
        if (device != null) {
            tvName.setText(device.getName());
            tvPhone.setText(device.getDevPhone());
            tvCarNum.setText(device.getCarNum());
            ((TextView) findViewById(R.id.tvProduceType)).setText(Utils.getProductName(device.getProductSpecId(), device.getProtocol()));
            ((TextView) findViewById(R.id.tvGroup)).setText(device.getGroupName());
            ((TextView) findViewById(R.id.tvExpireTime)).setText(device.getExpireTime());
        }
        // Each card opens the same dialog for a different field. The phone card asks for a phone
        // keypad; the other two ask for plain text.
        findViewById(R.id.cardViewName).setOnClickListener(v -> edit(R.string.my_devices_name, R.string.inputDeviceName, tvName, InputType.TYPE_CLASS_TEXT));
        findViewById(R.id.cardViewPhone).setOnClickListener(v -> edit(R.string.my_devices_phone_no, R.string.inputPhone, tvPhone, InputType.TYPE_CLASS_PHONE));
        findViewById(R.id.cardViewLicensePlateNo).setOnClickListener(v -> edit(R.string.my_devices_license_plate_no, R.string.inputCarNum, tvCarNum, InputType.TYPE_CLASS_TEXT));
    }

    private void edit(int title, int hint, TextView target, int inputType) {
        // The dialog opens with the field's current text, so accepting it unchanged keeps the
        // value as it was.
        SettingParamDialog dialog = SettingParamDialog.newInstance(getString(title), getString(hint), target.getText().toString(), inputType, 0);
        // The result only replaces the TextView's text. save later reads the value back from
        // there.
        dialog.setOnParamCallback(target::setText);
        dialog.show(getSupportFragmentManager(), "MyDeviceDetailsActivity");
    }

    private void save() {
        request.setDno(getIntent().getStringExtra("dno"));
        request.setDname(tvName.getText().toString());
        request.setDevPhone(tvPhone.getText().toString());
        request.setCarNum(tvCarNum.getText().toString());
        // Creating the dialog lazily keeps a single instance across repeated saves.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        // The call is asynchronous; the result arrives later through onSuccess or onError.
        getPresenter().editDevice(request);
    }

    @Override
    public void onSuccess(BaseResponse result) {
        // This relies on save having created the dialog before the request went out.
        loadingDialog.dismiss();
        ToastUtil.show(getString(R.string.save_success));
        // The event is posted before finish so that its subscribers can pick up the changed name,
        // phone and plate.
        EventBus.getDefault().post(new DevAddDelEvent());
        finish();
    }

    @Override
    public void onError(int code) {
        // The error code is ignored and every failure shows the same message. The entered values
        // stay in the fields.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(getString(R.string.save_fail));
    }
}
