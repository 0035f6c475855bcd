/*
 * Manages auto-answer for the watch: a switch turns the feature on or off, and a list of contacts,
 * each with its own auto-connect flag, is loaded from and saved back to the server through
 * WatchCommonPresenter. The switch starts from the cached status in ShareManager and posts on each
 * touch. The list is fetched in onCreate and saved with the save button. onError and onSuccess
 * serve every request, so switchPending and listPending record which write is outstanding; they
 * decide the toast text and whether to undo, update the cache or finish.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.CommonlyBean;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.function.adapter.FunCommonFAdapter;

import java.util.ArrayList;

/**
 * Describe :设置自动接听
 */

public class FunctionCommonFActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter>
        implements BaseMvpView {

    private ToolBar toolBar;

    private Switch autoConnectSwitch;
    private RecyclerView connectList;
    private Button saveButton;
    private FunCommonFAdapter adapter;
    /**
     * Handed to the adapter and later cleared and refilled in place by onSuccess rather than
     * replaced, so handleClick encodes the same list object the adapter was given.
     */
    private ArrayList<CommonlyBean.DataBean> items = new ArrayList<>();
    private String sno;
    private int uid;
    private String phone;
    /**
     * switchPending and listPending mark which write is in flight; both false means the
     * outstanding request is the list load. Each write sets one and clears the other, and both are
     * cleared when a write answers.
     */
    private boolean switchPending = false;
    private boolean listPending = false;
    private View leftView;
    private View switchClickView;
    private View saveClickView;
    /**
     * Value last posted by the switch; it is stored into the cache only once the server confirms
     * it.
     */
    int pendingAutoConnect = 0;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_f;
    }

    private void bindViews(View root) {
        toolBar = (ToolBar) root.findViewById(R.id.toolBar);
        autoConnectSwitch = (Switch) root.findViewById(R.id.switchView);
        connectList = (RecyclerView) root.findViewById(R.id.rcSwitchedOn);
        saveButton = (Button) root.findViewById(R.id.btnSave);
        leftView = root.findViewById(R.id.ivTopBarLeft);
        // switchClickView is the same widget as autoConnectSwitch; handleClick has no case for its
        // id, so switch changes take effect only through onSwitchChanged.
        switchClickView = root.findViewById(R.id.switchView);
        saveClickView = root.findViewById(R.id.btnSave);
        leftView.setOnClickListener(v -> onLeftClick(v));
        switchClickView.setOnClickListener(v -> onSwitchClick(v));
        saveClickView.setOnClickListener(v -> onSaveClick(v));
    }

    private void onLeftClick(View view) {
        handleClick(view);
    }

    private void onSwitchClick(View view) {
        handleClick(view);
    }

    private void onSaveClick(View view) {
        handleClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        toolBar.setTitle(getString(R.string.auto_answer))
                .setOnLeftImageListener(this::finish);

        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if (loginInfo != null) {
            sno = loginInfo.getSno();
            uid = loginInfo.getUid();
            phone = loginInfo.getPhone();
        }

        // Runs before the listener is attached, so its setChecked posts nothing.
        refreshSwitch();

        autoConnectSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));

        // The load goes out with both flags false, so a failure is reported as load_fail and is
        // not retried.
        getPresenter().getAutoConnectList(sno);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        connectList.setLayoutManager(linearLayoutManager);
        // uid and phone stay 0 and null when no login info is stored.
        adapter = new FunCommonFAdapter(items, this, uid, phone);
        connectList.setAdapter(adapter);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out setChecked calls made by refreshSwitch after an error, which would
        // otherwise post the reverted value again.
        if (!buttonView.isPressed()) {
            return;
        }
        switchPending = true;
        // A toggle clears listPending, so the next write answer is handled as the switch's.
        listPending = false;
        if (isChecked) {
            autoConnectSwitch.setText(getString(R.string.opened));
            getPresenter().postConnect(sno, (byte) 1);
            pendingAutoConnect = 1;
        } else {
            autoConnectSwitch.setText(getString(R.string.closed));
            getPresenter().postConnect(sno, (byte) 0);
            pendingAutoConnect = 0;
        }
    }

    private void refreshSwitch() {
        GetSwitchStatusBean data = ShareManager.getWatchSwitchStatus();

        int autoConnectValue = 0;
        if (data != null && data.getData() != null) {
            // A missing cache counts as off; only exactly 1 checks the switch.
            autoConnectValue = data.getData().getAutoConnect();
        }
        if (autoConnectValue == 1) {
            autoConnectSwitch.setChecked(true);
            autoConnectSwitch.setText(getString(R.string.opened));
        } else {
            autoConnectSwitch.setChecked(false);
            autoConnectSwitch.setText(getString(R.string.closed));
        }
    }

    @Override
    public void showLoading() {


    }

    @Override
    public void dismissLoading() {


    }

    @Override
    public void onError(int code) {
        // Offline takes priority for the message, but the recovery steps below still run according
        // to the flags.
        if (code == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else if (switchPending || listPending) {
            ToastUtil.show(getString(R.string.set_fail));
        } else {
            ToastUtil.show(getString(R.string.load_fail));
        }
        if (switchPending) {
            switchPending = false;
            // Reverts the switch to the cached value, which onSuccess updates only after a
            // confirmed change.
            refreshSwitch();
        }
        if (listPending) {
            listPending = false;
            // A failed save reloads the list from the server, replacing items with the server's
            // copy.
            getPresenter().getAutoConnectList(sno);
        }
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result != null) {
            // A CommonlyBean is the answer to the list load; any other response is taken as the
            // answer to a write.
            if (result instanceof CommonlyBean) {
                CommonlyBean bean = (CommonlyBean) result;
                // A list answer with a nonzero status leaves items and the flags untouched.
                if (bean.getStatus() == 0) {
                    items.clear();
                    items.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (result.getStatus() == 0) {
                    ToastUtil.show(getString(R.string.set_success));
                    // After a switch write the new value goes into the cache; after a list save
                    // the screen closes. With both flags false, a non-list success also ends in
                    // the finish branch.
                    if (switchPending) {
                        GetSwitchStatusBean data = ShareManager.getWatchSwitchStatus();
                        if (data != null && data.getData() != null) {
                            data.getData().setAutoConnect(pendingAutoConnect);
                            ShareManager.saveWatchSwitchStatus(data);
                        }
                    } else {
                        finish();
                    }
                } else {
                    ToastUtil.show(getString(R.string.set_fail));
                }
                switchPending = false;
                listPending = false;
            }
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave: {

                // Encodes the list as id,autoConnect pairs joined by ";": ids 3 and 7 with flags 1
                // and 0 give "3,1;7,0", and an empty list sends an empty string.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < items.size(); i++) {
                    if (i != 0) {
                        builder.append(";");
                    }
                    builder.append(items.get(i).getId());
                    builder.append(",");
                    builder.append(items.get(i).getAutoConnect());
                }
                switchPending = false;
                listPending = true;
                getPresenter().updAutoConnectList(builder.toString());
                break;
            }
            // Closes the screen without saving the list.
            case R.id.ivTopBarLeft: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    /**
     * Starts the screen with no extras; the serial, uid and phone come from the stored login info.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, FunctionCommonFActivity.class);
        context.startActivity(intent);
    }

}
