/*
 * Edits which of five alarm types the user receives, each shown as a checkbox row. initData asks
 * the presenter for the current selection. When onSuccess gets a ReceiveAlarmTypeInfo, it ticks
 * boxes A–E for the digits "0"–"4" found in its data and records the starting states. Leaving by
 * back or by the toolbar arrow compares the boxes with those states. If nothing changed, the
 * screen closes at once; otherwise a comma list goes to editReceiveType behind a loading dialog,
 * and the presenter's next onSuccess or onError closes the screen with a tip.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ReceiveAlarmTypeInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

/**
 * Description: 消息接收设置
 */
public class SettingsAlarmTypeActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView {

    private ToolBar toolBar;
    private RelativeLayout typeARow;
    private CheckBox typeACheck;
    private RelativeLayout typeBRow;
    private CheckBox typeBCheck;
    private RelativeLayout typeCRow;
    private CheckBox typeCCheck;
    private RelativeLayout typeDRow;
    private CheckBox typeDCheck;
    private RelativeLayout typeERow;
    private CheckBox typeECheck;
    /**
     * Comma-separated type digits: first the string loaded through the presenter, later the list
     * built on back press.
     */
    private String selectedTypes;
    private PetLoadingDialog loadingDialog;
    /**
     * States of boxes A–E right after a successful load. It stays null until then, and
     * onBackPressed treats null as nothing to save.
     */
    private boolean[] initialChecks;

    /**
     * Click listeners go on the rows, not on the checkboxes; each row toggles its own checkbox
     * through toggleType.
     */
    private void initViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        typeACheck = view.findViewById(R.id.cbAlarmTypeA);
        typeARow = view.findViewById(R.id.rlAlarmTypeA);
        typeBCheck = view.findViewById(R.id.cbAlarmTypeB);
        typeBRow = view.findViewById(R.id.rlAlarmTypeB);
        typeCCheck = view.findViewById(R.id.cbAlarmTypeC);
        typeCRow = view.findViewById(R.id.rlAlarmTypeC);
        typeDCheck = view.findViewById(R.id.cbAlarmTypeD);
        typeDRow = view.findViewById(R.id.rlAlarmTypeD);
        typeECheck = view.findViewById(R.id.cbAlarmTypeE);
        typeERow = view.findViewById(R.id.rlAlarmTypeE);

        View typeARowView = view.findViewById(R.id.rlAlarmTypeA);
        View typeBRowView = view.findViewById(R.id.rlAlarmTypeB);
        View typeCRowView = view.findViewById(R.id.rlAlarmTypeC);
        View typeDRowView = view.findViewById(R.id.rlAlarmTypeD);
        View typeERowView = view.findViewById(R.id.rlAlarmTypeE);

        typeARowView.setOnClickListener(SettingsAlarmTypeActivity.this::onTypeAClick);
        typeBRowView.setOnClickListener(SettingsAlarmTypeActivity.this::onTypeBClick);
        typeCRowView.setOnClickListener(SettingsAlarmTypeActivity.this::onTypeCClick);
        typeDRowView.setOnClickListener(SettingsAlarmTypeActivity.this::onTypeDClick);
        typeERowView.setOnClickListener(SettingsAlarmTypeActivity.this::onTypeEClick);
    }

    private void onTypeAClick(View v) {
        toggleType(v);
    }

    private void onTypeBClick(View v) {
        toggleType(v);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SettingsAlarmTypeActivity.class));
    }

    private void onTypeCClick(View v) {
        toggleType(v);
    }

    private void onTypeDClick(View v) {
        toggleType(v);
    }

    private void onTypeEClick(View v) {
        toggleType(v);
    }

    /**
     * Flips the checkbox that belongs to the clicked row's id; other ids change nothing.
     */
    private void toggleType(View v) {
        switch (v.getId()) {
            case R.id.rlAlarmTypeA:
                typeACheck.setChecked(!typeACheck.isChecked());
                break;
            case R.id.rlAlarmTypeB:
                typeBCheck.setChecked(!typeBCheck.isChecked());
                break;
            case R.id.rlAlarmTypeC:
                typeCCheck.setChecked(!typeCCheck.isChecked());
                break;
            case R.id.rlAlarmTypeD:
                typeDCheck.setChecked(!typeDCheck.isChecked());
                break;
            case R.id.rlAlarmTypeE:
                typeECheck.setChecked(!typeECheck.isChecked());
                break;
        }
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().getReceiveAlarmTypeInfo();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolBar.setTitle(getString(R.string.settings_alarm_type_title))
                .showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        // Sends the arrow through onBackPressed, so it gets the same
                        // compare-and-save handling as the system back key.
                        onBackPressed();
                    }
                });
    }

    /**
     * super is not called, so the screen closes only through finish here or in the presenter
     * callbacks.
     */
    @Override
    public void onBackPressed() {
        // With no loaded baseline there is nothing to compare against, so the screen closes
        // without sending.
        if(initialChecks==null){
            finish();
            return;
        }
        if (initialChecks[0]==typeACheck.isChecked()
                && initialChecks[1]==typeBCheck.isChecked()
                && initialChecks[2]==typeCCheck.isChecked()
                && initialChecks[3]==typeDCheck.isChecked()
                && initialChecks[4]==typeECheck.isChecked()) {
            finish();
            return;
        }
        // Digits follow box order, from A=0 to E=4. With A, C and E ticked this gives "0,2,4";
        // with only A and B ticked it gives "0,1,", keeping the trailing comma.
        selectedTypes = (typeACheck.isChecked() ? "0," : "")
                + (typeBCheck.isChecked() ? "1," : "")
                + (typeCCheck.isChecked() ? "2," : "")
                + (typeDCheck.isChecked() ? "3," : "")
                + (typeECheck.isChecked() ? "4" : "");
        // The dialog is created once and reused on later back presses.
        if (loadingDialog == null){
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        getPresenter().editReceiveType(this.selectedTypes);
    }

    @NonNull
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_settings_alarm_type;
    }

    @Override
    public void onError(int code) {
        finish();
        // The screen closes first in either case. Code 602 shows the device-offline message, and
        // any other code shows the generic failure message.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onSuccess(Object o) {
        // A ReceiveAlarmTypeInfo is the reply to the load; any other object is taken as the reply
        // to editReceiveType.
        if (o instanceof ReceiveAlarmTypeInfo) {
            selectedTypes = ((ReceiveAlarmTypeInfo) o).getData();
            if (selectedTypes != null) {
                // Matches by substring, so "0,2,4" ticks A, C and E. When data is null, the boxes
                // and initialChecks are left untouched.
                typeACheck.setChecked(selectedTypes.contains("0"));
                typeBCheck.setChecked(selectedTypes.contains("1"));
                typeCCheck.setChecked(selectedTypes.contains("2"));
                typeDCheck.setChecked(selectedTypes.contains("3"));
                typeECheck.setChecked(selectedTypes.contains("4"));
                initialChecks = new boolean[]{typeACheck.isChecked(),typeBCheck.isChecked(),typeCCheck.isChecked(),typeDCheck.isChecked(),typeECheck.isChecked()};
            }
        } else {
            finish();
            // Shows the success tip on the activity second from the end of ActivityManager's list,
            // which needs at least two entries there.
            TopTipsUtil.show((Activity) ActivityManager.getActivitys().get(ActivityManager.getActivitys().size()-2), R.color.colorPrimary, getString(R.string.operate_successfully));
        }
    }
}
