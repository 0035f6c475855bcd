/*
 * Lets the user choose a time zone offset from a grid running from 12 down to -12 in half steps,
 * and sends it to the device. initCreate builds the TimezoneItem rows and pre-checks the one equal
 * to the stored timezone. Tapping a cell records selectedTimezone and leaves only that row
 * checked. The toolbar's confirm text calls submitTimezone, which issues a command for the stored
 * IMEI. onSuccess saves the chosen name into the stored login info and closes; onError only
 * reports the failure.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.utils.Utils;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PetSetTimezoneActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements
        BaseMvpView<BaseResponse> {

    private ToolBar toolBar;
    private TextView titleView;
    private TextView rightTextView;
    private RecyclerView timezoneList;
    private BaseQuickAdapter adapter;
    private PetLoadingDialog loadingDialog;
    /**
     * Holds 49 TimezoneItem rows, from "12" at position 0 to "-12" at the end.
     */
    private ArrayList timezones = new ArrayList<>();
    /**
     * Stays null until the user taps a cell. The pre-checked stored zone does not set it, so
     * confirming without a tap just closes the screen.
     */
    private String selectedTimezone = null;

    private void bindViews(View parent) {
        toolBar = parent.findViewById(R.id.toolBar);
        rightTextView = parent.findViewById(R.id.tvTopBarRight);
        titleView = parent.findViewById(R.id.tvTopBarTitle);
        timezoneList = parent.findViewById(R.id.rvTimezoneList);
    }

    private void exit() {
        finish();
    }

    /**
     * Fires only for cbTzItem, the one child view that bindTimezoneItem registers. Example:
     * tapping position 1 sets selectedTimezone to "11.5" and unchecks every other row.
     */
    private void onTimezoneChecked(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cbTzItem:
                selectedTimezone = ((TimezoneItem)timezones.get(position)).getName();
                for (int n=0; n<timezones.size(); n++) {
                    if (n == position) {
                        ((TimezoneItem)timezones.get(n)).setChecked(true);
                    }
                    else {
                        ((TimezoneItem)timezones.get(n)).setChecked(false);
                    }
                }
                this.adapter.notifyDataSetChanged();
                break;
        }
    }

    private void submitTimezone() {
        // With no new selection, nothing is sent and the screen closes.
        if (selectedTimezone != null) {
            loadingDialog = new PetLoadingDialog(this);
            loadingDialog.show();

            PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();

            PetCommonIssueBean commonIssueBean = new PetCommonIssueBean();
            commonIssueBean.setCmd(133);
            commonIssueBean.setType("0x85");

            PetCommonIssueBean.CmdBody cmdBody = new PetCommonIssueBean.CmdBody();
            cmdBody.setTime_zone(selectedTimezone);
            commonIssueBean.setBody(cmdBody);
            // The reply comes back through onSuccess or onError, and both dismiss the loading
            // dialog.
            getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), loginInfo.getImei(), commonIssueBean);
        } else {
            finish();
        }
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PetSetTimezoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        bindViews(getWindow().getDecorView());
        Window window = getWindow(); //获取并修改状态栏：
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);

        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        rightTextView.setTextColor(getResources().getColor(R.color.pet_green));

        toolBar.setTitle(getString(R.string.pet_select_timezone))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        exit();
                    }
                })
                .showRightText(true)
                .setRightText(getString(R.string.confirm))
                .showRightImage(false)
                .setOnRightTextListener(() -> submitTimezone());

        // The stored timezone is a string; when parsing fails, including for null,
        // selectedTimezone stays 0.0 and the "0" row is checked.
        String selected = ShareManager.getPetLoginInfo().getTimezone();
        double selectedTimezone = 0.0;
        try {
            selectedTimezone = Double.parseDouble(selected);
        } catch (Exception ex) {
        }
        // The loop's 0.5 steps are exact in binary, so -12 itself is reached and included, giving
        // 49 values.
        for (double timezone = 12.0f; timezone >= -12.00f; timezone -= 0.5f) {
            boolean checked = Utils.dEqual(timezone, selectedTimezone);
            // US symbols keep a dot as the decimal separator whatever the device locale. "##.#"
            // gives 12.0 → "12", 5.5 → "5.5" and -0.5 → "-0.5".
            NumberFormat numberFormat = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US));
            timezones.add(new TimezoneItem(numberFormat.format(timezone), checked));
        }
        // The grid has five columns.
        timezoneList.setLayoutManager(new GridLayoutManager(this, 5));
        (adapter = new BaseQuickAdapter<TimezoneItem, BaseViewHolder>(R.layout.pet_item_timezone, timezones) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TimezoneItem item) {
                bindTimezoneItem(baseViewHolder, item);
            }
        }).setOnItemChildClickListener((adapter, view, position) -> onTimezoneChecked(adapter, view, position));
        timezoneList.setAdapter(adapter);
    }

    /**
     * Sets both the text and the checked state on every bind, because recycled cells would
     * otherwise keep a previous row's state. It also registers the child click that routes taps to
     * onTimezoneChecked.
     */
    private void bindTimezoneItem(BaseViewHolder baseViewHolder, TimezoneItem item) {
        baseViewHolder.setText(R.id.cbTzItem, item.getName());
        if (item.isChecked()) {
            baseViewHolder.setChecked(R.id.cbTzItem, true);
        }
        else {
            baseViewHolder.setChecked(R.id.cbTzItem, false);
        }
        baseViewHolder.addOnClickListener(R.id.cbTzItem);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_set_timezone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<BaseMvpView>();
    }

    /**
     * The screen stays open after a failure, so the user can retry. 602 shows the offline message,
     * 29 the timeout message, and any other code a generic failure.
     */
    @Override
    public void onError(int stateCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (stateCode == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        }
        else if (stateCode == 29) { //timeout
            ToastUtil.show(getString(R.string.operation_timeout));
        }
        else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.show(getString(R.string.operate_successfully));

        PetLoginInfo currentPetLoginInfo = ShareManager.getPetLoginInfo();
        // Saves the label string, for example "5.5", which initCreate parses back on the next open
        // to check the same cell.
        currentPetLoginInfo.setTimezone(selectedTimezone);
        ShareManager.savePetLoginInfo(currentPetLoginInfo);

        finish();
    }

    /**
     * The name is both the label shown in the cell and the exact value sent to the device and
     * saved.
     */
    private class TimezoneItem {

        private String name;
        private boolean checked;

        public TimezoneItem(String timezone, boolean b) {
            name = timezone;
            this.checked = b;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getName() {
            return name;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
