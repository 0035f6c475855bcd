/*
 * Screen for querying a device's phone credit. The user enters the operator number, the text to
 * send and an optional forward number, and the stored answers for the device are listed below. The
 * presenter is bound to the device in initCreate, loads the saved numbers once and reloads the
 * list on every resume. All presenter results arrive in onSuccess and onError, so the isSending
 * and isDeleting flags record which request is pending and decide what an untyped success means.
 * After a successful send a handler reloads the list every 10 seconds until onStop. Edit mode
 * swaps the form for a bottom bar with a select-all box and a delete button.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceMsgList;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费查询: the device texts the operator's number, and the answers it gets back are listed here;
 * an edit mode ticks messages and deletes them.
 */
public class EnquiryFeeActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView {
    /** Device messages of this type are the operator's answers. */
    private static final int MSG_TYPE_FEE = 1;

    /**
     * View fields are used from initCreate on; ButterknifeActivity binds views before any hook
     * runs.
     */
    ToolBar mToolBar;
    EditText edphoneNumber;
    EditText edPhoneSM;
    EditText etForward;
    LinearLayout llQueryFee;
    RecyclerView reList;
    RelativeLayout rlBottom;
    CheckBox checkbox;

    private String dno;
    /**
     * Read by the adapter on every bind, so a change takes effect only after notifyDataSetChanged.
     */
    private boolean editMode = false;
    /**
     * At most one is set before a request; onSuccess and onError read them to tell a send result
     * from a delete result, and clear them when done.
     */
    private boolean isSending;
    private boolean isDeleting;
    private BaseQuickAdapter adapter;
    /**
     * Backs the adapter directly: it is cleared and refilled in place, never replaced, so the
     * adapter always sees the current rows.
     */
    private final List<DeviceMsgList.DataBean> messages = new ArrayList<>();
    /** Reloads the list every 10 s after a query was sent, until the screen stops. */
    private Handler handler = null;
    /**
     * Reposts itself, so the list reloads every 10 s. It stops only when onStop removes the
     * callbacks, which happens before handler is set to null, so run never sees a null handler.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            getPresenter().getDeviceMsg(MSG_TYPE_FEE);
            handler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * dno travels under the key "dno", which initCreate reads back.
     */
    public static void startAction(Activity activity, String dno) {
        Intent intent = new Intent(activity, EnquiryFeeActivity.class);
        intent.putExtra("dno", dno);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_enquiry_fee;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        dno = getIntent().getStringExtra("dno");
        // The presenter calls below pass no device, so the device is set first.
        getPresenter().refreshDno(dno);
        mToolBar.setTitle(getString(R.string.control_card_fee))
                .setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.edit))
                .showRightText(true)
                .setOnRightTextListener(this::toggleEditMode);
        reList.setLayoutManager(new LinearLayoutManager(this));
        // Rows show the sender, the formatted receive time and the text. The tick box is shown
        // only in edit mode and mirrors each message's checked flag.
        adapter = new BaseQuickAdapter<DeviceMsgList.DataBean, BaseViewHolder>(R.layout.item_queryfee, messages) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceMsgList.DataBean item) {
                helper.setText(R.id.msgFrom, item.getPhone())
                        .setText(R.id.msgReceiveTime, ToolUtil.getTime(item.getReceiveTime()))
                        .setText(R.id.msgContent, item.getContent())
                        .setChecked(R.id.checkbox, item.isChecked())
                        .setGone(R.id.checkbox, editMode);
                helper.setOnCheckedChangeListener(R.id.checkbox, (buttonView, isChecked) -> {
                    // Only taps count: binding also sets the box.
                    if (buttonView.isPressed()) {
                        item.setChecked(isChecked);
                        // Keeps the select-all box in step: it is ticked only when every message
                        // is ticked.
                        checkbox.setChecked(isAllChecked());
                    }
                });
            }
        };
        reList.setAdapter(adapter);
        // Select-all: a tap sets every message and rebinds. setChecked calls from code, as in
        // toggleEditMode or the row listener, are not presses, so they do not loop back here.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                for (DeviceMsgList.DataBean message : messages) {
                    message.setChecked(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Starts hidden because editMode starts false.
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The numbers last sent are the defaults.
        getPresenter().getSwitchParameter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending send or delete is forgotten when the screen returns; a later untyped success
        // then shows neither toast.
        isSending = false;
        isDeleting = false;
        // Reloads on every resume, including the first after creation, so initData does not load
        // messages.
        getPresenter().getDeviceMsg(MSG_TYPE_FEE);
    }

    @Override
    protected void onStop() {
        // Removes the pending runnable before dropping the handler, so the refresh loop stops and
        // a later send starts a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onStop();
    }

    private boolean isAllChecked() {
        // An empty list counts as not all ticked, so select-all stays off when there is nothing to
        // select.
        if (messages.isEmpty()) {
            return false;
        }
        for (DeviceMsgList.DataBean message : messages) {
            if (!message.isChecked()) {
                return false;
            }
        }
        return true;
    }

    private void toggleEditMode() {
        editMode = !editMode;
        mToolBar.setRightText(getString(editMode ? R.string.done : R.string.edit));
        llQueryFee.setVisibility(editMode ? View.GONE : View.VISIBLE);
        rlBottom.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Both entering and leaving edit mode clear every tick, so a delete never acts on ticks
        // left from an earlier session.
        checkbox.setChecked(false);
        for (DeviceMsgList.DataBean message : messages) {
            message.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends the query settings to the device; the reply texts arrive later as device
            // messages.
            case R.id.btnQueryFee: {
                String operatorPhone = edphoneNumber.getText().toString().trim();
                String content = edPhoneSM.getText().toString().trim();
                // Operator number and text are required; the forward number may be empty and is
                // then sent as an empty string.
                if (operatorPhone.isEmpty() || content.isEmpty()) {
                    ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                    return;
                }
                List<KeyValueRequest> list = new ArrayList<>();
                list.add(new KeyValueRequest("feeOperatorPhone", operatorPhone));
                list.add(new KeyValueRequest("feeContent", content));
                list.add(new KeyValueRequest("feeForwardPhone", etForward.getText().toString().trim()));
                // Marks a send as pending so the next untyped success or error is read as its
                // result.
                isDeleting = false;
                isSending = true;
                getPresenter().updateDeviceStatus(list);
                break;
            }
            case R.id.btnDel: {
                // Joins the ticked ids with commas, e.g. ticked ids 4 and 9 give "4,9". The first
                // id gets no comma because the builder is still empty.
                StringBuilder ids = new StringBuilder();
                for (DeviceMsgList.DataBean message : messages) {
                    if (message.isChecked()) {
                        if (ids.length() > 0) {
                            ids.append(",");
                        }
                        ids.append(message.getId());
                    }
                }
                // With nothing ticked, no request is sent and no message is shown.
                if (ids.length() > 0) {
                    isSending = false;
                    isDeleting = true;
                    getPresenter().delDeviceMsg(ids.toString());
                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Results are first told apart by type. A message list or saved numbers can arrive while a
        // send or delete is pending and leave its flag set.
        if (object instanceof DeviceMsgList) {
            messages.clear();
            // A null data list leaves the list empty instead of failing.
            if (((DeviceMsgList) object).getData() != null) {
                messages.addAll(((DeviceMsgList) object).getData());
            }
            adapter.notifyDataSetChanged();
        } else if (object instanceof ControlSwitchInfo) {
            ControlSwitchInfo.DataBean data = ((ControlSwitchInfo) object).getData();
            // The saved numbers fill the form only while the operator field is empty, so numbers
            // the user already typed are kept; when it is empty, all three fields are overwritten.
            if (data != null && edphoneNumber.getText().length() == 0) {
                edphoneNumber.setText(data.getFeeOperatorPhone());
                edPhoneSM.setText(data.getFeeContent());
                etForward.setText(data.getFeeForwardPhone());
            }
        } else if (isDeleting) {
            isDeleting = false;
            ToastUtil.show(getString(R.string.del_success));
            getPresenter().getDeviceMsg(MSG_TYPE_FEE);
        } else if (isSending) {
            isSending = false;
            ToastUtil.show(getString(R.string.send_succues));
            // Only one loop runs at a time: a send while the handler exists just shows the toast.
            // The first reload comes 10 s after the send.
            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(refreshRunnable, 10 * 1000);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // Error code 602 shows the device-offline message whatever request failed. Both flags are
        // cleared on every error, so the next untyped success is ignored.
        if (errorCode == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        } else if (isDeleting) {
            ToastUtil.show(getString(R.string.del_fail));
        } else if (isSending) {
            ToastUtil.show(getString(R.string.send_fail));
        }
        isDeleting = false;
        isSending = false;
    }

    @Override
    public ControlPresenter<BaseMvpView> createPresenter() {
        return new ControlPresenter<>();
    }
}
