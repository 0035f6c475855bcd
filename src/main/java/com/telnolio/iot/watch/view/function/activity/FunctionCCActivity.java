/*
 * Shows one existing forbid period for editing. Its values arrive as Intent extras and are copied
 * into the text views, and the save button sends whatever the views then hold through
 * udpClassForbid. Each time row opens a ChooeseTime picker, the name row opens an input dialog,
 * and the week row opens FunctionWeeksActivity for a result. The raw week string is kept in
 * weekStr, while tvWeek only shows its formatted text. The toolbar's right text deletes the
 * period, and save and delete answers both reach onSuccess, which closes the page on status 0.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.utils.ChooeseTime;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;

import java.util.Locale;

/**
 * 禁用时段详情
 */
public class FunctionCCActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    private ToolBar toolBar;
    private View llName;
    private View llAmStartTime;
    private View llAmEndTime;
    private View llPmStartTime;
    private View llPmEndTime;
    private View llWeek;
    private Button btnSaves;

    private TextView notTime;
    private TextView tvAmStartTime;
    private TextView tvAmEndTime;
    private TextView tvPmStartTime;
    private TextView tvPmEndTime;
    private TextView tvWeek;

    /**
     * Entry id taken from the "id" extra, and 0 when that extra is absent. It is sent with both
     * the update and the delete.
     */
    private int forbidId;
    /**
     * Passed unchanged to udpClassForbid on save. It is read from the int "action" extra and cast
     * to byte, so it is 0 when absent.
     */
    private byte action;
    private String sno;
    /**
     * Raw week value sent to the presenter. tvWeek holds only the display form from
     * Utils.getWeakStr, so its text cannot replace this field when saving.
     */
    private String weekStr;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_function_cc;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        notTime = view.findViewById(R.id.tvNotTime);
        tvAmStartTime = view.findViewById(R.id.tvAmStartTime);
        tvAmEndTime = view.findViewById(R.id.tvAmEndTime);
        tvPmStartTime = view.findViewById(R.id.tvPmStartTime);
        tvPmEndTime = view.findViewById(R.id.tvPmEndTime);
        tvWeek = view.findViewById(R.id.tvWeek);
        btnSaves = view.findViewById(R.id.btnSaves);
        llName = view.findViewById(R.id.llName);
        llAmStartTime = view.findViewById(R.id.llAmStartTime);
        llAmEndTime = view.findViewById(R.id.llAmEndTime);
        llPmStartTime = view.findViewById(R.id.llPmStartTime);
        llPmEndTime = view.findViewById(R.id.llPmEndTime);
        llWeek = view.findViewById(R.id.llWeek);
        llName.setOnClickListener(this::handleClick);
        llAmStartTime.setOnClickListener(this::handleClick);
        llAmEndTime.setOnClickListener(this::handleClick);
        llPmStartTime.setOnClickListener(this::handleClick);
        llPmEndTime.setOnClickListener(this::handleClick);
        llWeek.setOnClickListener(this::handleClick);
        btnSaves.setOnClickListener(this::handleClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras give 0 for the numbers and null for the strings; a null string passed to
        // setText below shows as an empty view.
        action = (byte) getIntent().getIntExtra("action",0);
        forbidId = getIntent().getIntExtra("id",0);
        String startAm = getIntent().getStringExtra("startAm");
        String endAm = getIntent().getStringExtra("endAm");
        String startPm = getIntent().getStringExtra("startPm");
        String endPm = getIntent().getStringExtra("endPm");
        String name = getIntent().getStringExtra("name");
        weekStr = getIntent().getStringExtra("week");


        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if(loginInfo!=null){
            // sno stays null when no login info is stored, and the save and delete requests then
            // carry that null.
            sno = loginInfo.getSno();
        }
        // The toolbar's right text is the delete action. It calls the presenter at once, with no
        // confirmation step.
        toolBar.setTitle(getString(R.string.disabled_detail)).setOnLeftImageListener(FunctionCCActivity.this::finish)
                .setRightText(getString(R.string.del)).showRightText(true).setOnRightTextListener(FunctionCCActivity.this::deleteForbid);

        tvAmStartTime.setText(startAm);
        tvAmEndTime.setText(endAm);
        tvPmEndTime.setText(endPm);
        tvPmStartTime.setText(startPm);
        notTime.setText(name);
        tvWeek.setText(Utils.getWeakStr(this,weekStr));
    }


    @Override
    public void onError(int code) {
        // Save and delete errors share this handler, so both show the same offline or failure
        // message and the page stays open.
        if (code == ERRORCODE_OFFLINE ) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
            ToastUtil.show(getString(R.string.set_fail));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(BaseResponse data) {
        // The success toast is shown only on status 0, which also closes the page.
        // data is dereferenced without a null check here.
        if (data.getStatus() == 0) {
            ToastUtil.show(getString(R.string.set_success));
            // Reached for both a saved edit and a delete, since both answers arrive in this
            // method.
            finish();
        } else {
            ToastUtil.show(getString(R.string.set_fail));
        }
    }

    @Override
    public void dismissLoading() {

    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    private void handleClick(View view) {
        // Every clickable row and the save button share this handler, which dispatches by view id.
        switch (view.getId()) {
            case R.id.llAmStartTime:
                pickTime(tvAmStartTime);
                break;
            case R.id.llAmEndTime:
                pickTime(tvAmEndTime);
                break;
            case R.id.llPmStartTime:
                pickTime(tvPmStartTime);
                break;
            case R.id.llPmEndTime:
                pickTime(tvPmEndTime);
                break;
            case R.id.llName:
                // A new dialog view is inflated on each click. Its close icon dismisses it without
                // touching notTime.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View v = LayoutInflater.from(FunctionCCActivity.this).inflate(R.layout.f_dialog, null);
                final AlertDialog alertDialog = builder.setView(v).create();
                EditText editText = v.findViewById(R.id.edSetName);
                ImageView imageView = v.findViewById(R.id.ivClose);
                Button btConfirm = v.findViewById(R.id.btnConfirm);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                btConfirm.setOnClickListener(view1 -> confirmName(editText, alertDialog, view1));
                alertDialog.show();
                break;
            case R.id.llWeek:
                Intent intent = new Intent(FunctionCCActivity.this, FunctionWeeksActivity.class);
                // Sends type 1 and the current weekStr to the week page. Its answer comes back
                // under request code 1.
                intent.putExtra("type",1);
                intent.putExtra("weekstr",weekStr);
                startActivityForResult(intent, 1);
                break;
            case R.id.btnSaves:
                // Values are read from the views at save time, so picker and dialog changes made
                // on this page are what gets sent. Nothing here checks that they are non-empty or
                // in order.
                String sName = notTime.getText().toString().trim();
                String sAmStartTime = tvAmStartTime.getText().toString().trim();
                String sAmEndTime = tvAmEndTime.getText().toString().trim();
                String sPmStartTime = tvPmStartTime.getText().toString().trim();
                String sPmEndTime = tvPmEndTime.getText().toString().trim();
                getPresenter().udpClassForbid(sno,forbidId,action,sName,sAmStartTime,sAmEndTime,sPmStartTime,sPmEndTime,weekStr);
                break;
            default:
                break;
        }
    }

    private void pickTime(TextView view) {
        // A fresh picker is made per click. Only ok writes to the given view, so cancel keeps the
        // previous time.
        ChooeseTime chooeseTime = new ChooeseTime(FunctionCCActivity.this, R.style.dialog1);
        chooeseTime.setOnSelectedListener(new ChooeseTime.OnSelectedListener() {
            @Override
            public void cancel(ChooeseTime chooeseTime) {
                chooeseTime.dismiss();
            }

            @Override
            public void ok(ChooeseTime chooeseTime, String hour, String minute) {
                // Joins the two picker strings with a colon, e.g. hour "08" and minute "30" become
                // "08:30". Locale.US keeps the formatting independent of the device locale.
                view.setText(String.format(Locale.US, "%s:%s", hour, minute));
                chooeseTime.dismiss();
            }
        });
        chooeseTime.show();
    }

    private void confirmName(EditText editText, AlertDialog alertDialog, View view1) {
        // The text is taken as typed, including an empty string. Trimming happens only when
        // saving.
        String nameString = editText.getText().toString();
        notTime.setText(nameString);
        alertDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 130 updates the week. Any other result keeps the old
        // weekStr and label.
        if (requestCode == 1 && resultCode == 130) {
            //从星期选择页面返回，更新选中的星期
            String week  = data.getStringExtra("week");
            weekStr = week;
            tvWeek.setText(Utils.getWeakStr(this,week));
        }
    }

    /**
     * 直接点击删除
     */
    private void deleteForbid() {
        // Sends only sno and forbidId. The answer arrives in onSuccess or onError, the same as a
        // save.
        getPresenter().postDelClassForbid(sno,forbidId);
    }

}
