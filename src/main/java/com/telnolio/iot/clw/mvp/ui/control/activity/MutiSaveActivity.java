/*
 * Lets the user pick one of four store types for a device and, for the first two, an interval with
 * a unit and, for the first, a number of times. The choice is sent as key-value pairs through
 * ControlPresenter.updateDeviceStatus. initData fills the form from the DataBean passed by
 * startAction. The radio group listener shows only the fields the checked type uses, and the
 * toolbar's confirm text runs save. The loading dialog opened in save is closed when validation
 * fails, and also in onError and onSuccess.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.IdRes;
import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MutiSaveActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>> implements RadioGroup.OnCheckedChangeListener, BaseMvpView {

    private ToolBar toolBar;
    private RadioGroup radioGroup;
    private RadioButton typeARadio;
    private RadioButton typeBRadio;
    private RadioButton typeCRadio;
    private RadioButton typeDRadio;
    private CardView settingsCard;
    private Spinner intervalUnitSpinner;
    private EditText intervalEdit;
    private EditText timesEdit;
    private RelativeLayout intervalLayout;
    private RelativeLayout timesLayout;
    /**
     * Created in initData and shown by save; every other use checks it for null first.
     */
    private PetLoadingDialog loadingDialog;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        radioGroup = view.findViewById(R.id.radioGroup);
        typeARadio = view.findViewById(R.id.radioButtonA);
        typeBRadio = view.findViewById(R.id.radioButtonB);
        typeCRadio = view.findViewById(R.id.radioButtonC);
        typeDRadio = view.findViewById(R.id.radioButtonD);
        settingsCard = view.findViewById(R.id.cardViewA);
        intervalUnitSpinner = view.findViewById(R.id.sp_interver);
        intervalEdit = view.findViewById(R.id.et_interval);
        timesEdit = view.findViewById(R.id.et_times);
        intervalLayout = view.findViewById(R.id.rlInterval);
        timesLayout = view.findViewById(R.id.rlTimes);
    }

    /**
     * Maps a stored unit letter to its spinner position: "m" gives 1, "h" gives 2, and null or
     * anything else gives 0. indexToUnit reverses this, giving "s" for 0 and for any unknown
     * position.
     */
    private int unitToIndex(String unit) {
        if (unit == null) {
            return 0;
        }
        switch (unit) {
            case "m":
                return 1;
            case "h":
                return 2;
            default:
                return 0;
        }
    }

    private String indexToUnit(int index) {
        switch (index) {
            case 1:
                return "m";
            case 2:
                return "h";
            default:
                return "s";
        }
    }

    /**
     * With checkTimes false the value is an interval and must be at least 10; with checkTimes true
     * it is a count and must be above 0. On failure a warning is shown and the dialog opened by
     * save is closed.
     */
    private boolean checkValue(int value, boolean checkTimes) {
        if (!checkTimes) {
            if (value < 10) {
                TopTipsUtil.warning(getString(R.string.time_not_less_ten));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        } else {
            if (value <= 0) {
                TopTipsUtil.warning(getString(R.string.multi_save_times_greater_than_0));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        }
        return true;
    }

    private void save() {
        loadingDialog.show();
        int type;
        // The type is taken from the first checked radio in A-to-D order, with D as the fallback
        // when none is checked.
        if (typeARadio.isChecked()) {
            type = 0;
        } else if (typeBRadio.isChecked()) {
            type = 1;
        } else if (typeCRadio.isChecked()) {
            type = 2;
        } else {
            type = 3;
        }
        // Empty text, or text that is not an integer, becomes 0, which then fails the checks for
        // types 0 and 1.
        int intervalValue = 0;
        int timesValue = 0;
        try {
            // If the interval text fails to parse, the times line never runs, so both values stay
            // 0.
            intervalValue = Integer.parseInt((intervalEdit.getText() == null || intervalEdit.getText().toString().equals("")) ? "0" : intervalEdit.getText().toString());
            timesValue = Integer.parseInt((timesEdit.getText() == null || timesEdit.getText().toString().equals("")) ? "0" : timesEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Short-circuiting means type 0 checks the interval first and checks times only if the
        // interval passes, so at most one warning appears. Type 1 checks only the interval, and
        // types 2 and 3 skip all checks. For example, type 1 with interval 5 warns and sends
        // nothing, while interval 30 passes.
        if (type == 0 && checkValue(intervalValue, false) && checkValue(timesValue, true)
                || type == 1 && checkValue(intervalValue, false)
                || type == 2 || type == 3) {
            // Type 0 sends storeType, storeTime, storeTimeUnit and storeTimes; type 1 sends the
            // same without storeTimes; types 2 and 3 send storeType alone. For example, type 1
            // with interval 30 and unit position 1 sends storeType "1", storeTime "30" and
            // storeTimeUnit "m".
            List<KeyValueRequest> list = new ArrayList<>();
            list.add(new KeyValueRequest("storeType", String.valueOf(type)));
            if (type == 0 || type == 1) {
                list.add(new KeyValueRequest("storeTime", String.valueOf(intervalValue)));
                list.add(new KeyValueRequest("storeTimeUnit", indexToUnit(intervalUnitSpinner.getSelectedItemPosition())));
            }
            if (type == 0) {
                list.add(new KeyValueRequest("storeTimes", String.valueOf(timesValue)));
            }
            // The loading dialog stays open until onSuccess or onError closes it.
            getPresenter().updateDeviceStatus(list);
        }
    }

    /**
     * The DataBean is stored under "switchdata", the key initData reads back with
     * getSerializableExtra.
     */
    public static void startAction(Context context, ControlSwitchInfo.DataBean data) {
        Intent intent = new Intent(context, MutiSaveActivity.class);
        intent.putExtra("switchdata", data);
        context.startActivity(intent);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initData() {
        super.initData();
        ControlSwitchInfo.DataBean data = (ControlSwitchInfo.DataBean) getIntent().getSerializableExtra("switchdata");
        // The dialog is created here, before the confirm action can call save.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        if (data != null) {
            int type = data.getStoreType();
            // Any storeType outside 0 to 2 checks radio D.
            if (type == 0) {
                typeARadio.setChecked(true);
            } else if (type == 1) {
                typeBRadio.setChecked(true);
            } else if (type == 2) {
                typeCRadio.setChecked(true);
            } else {
                typeDRadio.setChecked(true);
            }
            // Interval, times and unit are filled even for types that hide those fields.
            intervalEdit.setText(data.getStoreTime() + "");
            timesEdit.setText(data.getStoreTimes() + "");
            intervalUnitSpinner.setSelection(unitToIndex(data.getStoreTimeUnit()), true);
        } else {
            // Without extra data the form starts at type A, with zero values and seconds as the
            // unit.
            intervalEdit.setText("0");
            timesEdit.setText("0");
            intervalUnitSpinner.setSelection(0, true);
            typeARadio.setChecked(true);
        }
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.control_save))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setRightText(getString(R.string.confirm))
                .showRightText(true)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        save();
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        // Each radio's label comes from multi_save_types at the same index. The array therefore
        // needs at least as many entries as the group has children, and every child must be a
        // RadioButton.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setText(getResources().getStringArray(R.array.multi_save_types)[i]);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_multi_save;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Compares the checked id with the children's ids by position. The first child shows the
        // interval and times rows, and the second shows only the interval row. Anything else,
        // including -1 when the group is cleared, hides the whole card, while the inner rows keep
        // their last visibility.
        if (checkedId == group.getChildAt(0).getId()) {
            settingsCard.setVisibility(View.VISIBLE);
            intervalLayout.setVisibility(View.VISIBLE);
            timesLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == group.getChildAt(1).getId()) {
            settingsCard.setVisibility(View.VISIBLE);
            intervalLayout.setVisibility(View.VISIBLE);
            timesLayout.setVisibility(View.GONE);
        } else {
            settingsCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code) {
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
        // The dialog is closed for every error code.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof BaseResponse) {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }
        // The dialog is closed whatever type of result arrives.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }
}
