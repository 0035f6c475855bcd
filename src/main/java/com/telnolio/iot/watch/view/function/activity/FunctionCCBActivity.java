/*
 * Builds a new forbid period and submits it through addClassForbid. The name starts from a format
 * string numbered one past the count passed in "forbid_size", and the user can replace it in a
 * dialog. The four time rows use a ChooeseTime picker, and the week row opens
 * FunctionWeeksActivity for a result. weekStr is set only by that result, and saving is refused
 * until it is set. A status-0 answer closes the page.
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
 * 添加禁止上课时段
 */
public class FunctionCCBActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    private View llName;
    private View llAmStartTime;
    private View llAmEndTime;
    private View llPmStartTime;
    private View llPmEndTime;
    private View llWeek;
    Button btnSaves;

    TextView notTime;
    TextView tvAmStartTime;
    TextView tvAmEndTime;
    TextView tvPmStartTime;
    TextView tvPmEndTime;
    TextView tvWeek;

    /**
     * Stays null when no login info is stored, and the add request then carries null.
     */
    private String sno;
    /**
     * Null until the week page returns result 140. The save step checks it before sending.
     */
    private String weekStr;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_function_ccb;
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

        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if(loginInfo!=null){
            sno = loginInfo.getSno();
        }
        // Defaults to 0 when the extra is absent, which gives the default name the number 1.
        int size = getIntent().getIntExtra("forbid_size",0);
        toolBar.setTitle(getString(R.string.add_forbidden_time)).setOnLeftImageListener(FunctionCCBActivity.this::finish);
        // With forbid_size 2 the default name is the format string filled with "3". String.valueOf
        // turns the number into text before formatting.
        notTime.setText(String.format(Locale.US,getString(R.string.format_disabled_time),String.valueOf(size+1)));
    }


    @Override
    public void onError(int code) {
        // An error leaves the page open with the entered values, so the user can save again.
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
        // A non-zero status shows a failure and keeps the page open.
        if (data.getStatus() == 0) {
            ToastUtil.show(getString(R.string.set_success));
            // Closing returns to the page that started this one.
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

    void handleClick(View view) {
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
                // changing notTime.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View v = LayoutInflater.from(FunctionCCBActivity.this).inflate(R.layout.f_dialog, null);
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

                Intent intent = new Intent(FunctionCCBActivity.this, FunctionWeeksActivity.class);
                // Unlike the edit page, this sends type 2 and no current week. Request code 2 ties
                // the answer to onActivityResult.
                intent.putExtra("type",2);
                startActivityForResult(intent, 2);
                break;
            case R.id.btnSaves:
                // Times are read as shown, so rows never picked keep whatever the layout displays.
                // Only the week is checked before sending.
                String sName = notTime.getText().toString().trim();
                String sAmStartTime = tvAmStartTime.getText().toString().trim();
                String sAmEndTime = tvAmEndTime.getText().toString().trim();
                String sPmStartTime = tvPmStartTime.getText().toString().trim();
                String sPmEndTime = tvPmEndTime.getText().toString().trim();
                // weekStr is the one required field. Without a week result, e.g. when the week row
                // was never opened, only the toast shows and no request is made.
                if(weekStr != null) {
                    getPresenter().addClassForbid(sno, sName, sAmStartTime, sAmEndTime, sPmStartTime, sPmEndTime,weekStr);
                }else
                    ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                break;
            default:
                break;
        }
    }

    private void pickTime(TextView view) {
        // A fresh picker is made per click. Only ok writes to the given view, so cancel keeps the
        // previous time.
        ChooeseTime chooeseTime = new ChooeseTime(FunctionCCBActivity.this, R.style.dialog1);
        chooeseTime.setOnSelectedListener(new ChooeseTime.OnSelectedListener() {
            @Override
            public void cancel(ChooeseTime chooeseTime) {
                chooeseTime.dismiss();
            }

            @Override
            public void ok(ChooeseTime chooeseTime, String hour, String minute) {
                // Joins the two picker strings with a colon, e.g. hour "14" and minute "05" become
                // "14:05". Locale.US keeps the formatting independent of the device locale.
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
        // Request 2 with result 140 is the only pair accepted here; the edit page uses 1 and 130
        // for the same week page. Any other result leaves weekStr as it was.
        if (requestCode == 2 && resultCode == 140) {
            //从星期选择页面返回，更新选中的星期
            String week  = data.getStringExtra("week");
            weekStr = week;
            tvWeek.setText(Utils.getWeakStr(this,week));
        }
    }
}
