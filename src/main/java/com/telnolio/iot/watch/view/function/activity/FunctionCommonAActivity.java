/*
 * Shows text messages fetched for the watch whose serial number comes from the cached login info.
 * It lets the user send a query to a phone number with an optional code, and in edit mode select
 * and delete messages. Every server reply arrives through onSuccess or onError. The isSending and
 * isDeleting flags are set just before each request, decide which toast a reply produces, and are
 * cleared after every reply. A successful send starts a handler loop that re-fetches the list
 * every ten seconds until onStop removes it.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.model.bean.WatchchMsgList;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class FunctionCommonAActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    private ToolBar toolBar;
    private TextView rightText;
    private EditText phoneNumberEdit;
    private EditText smCodeEdit;
    private LinearLayout queryFeeLayout;
    private RecyclerView msgList;
    private RelativeLayout bottomLayout;
    private CheckBox selectAllBox;
    private View queryFeeButton;
    private View deleteButton;
    /**
     * Read from the cached login info in onCreate and left null when none is cached; it is passed
     * unchanged to every presenter call.
     */
    private String serialNo;
    /**
     * True while the toolbar's edit action is active; bindItem reads it to show the per-item
     * checkboxes, and toggleEditMode flips it.
     */
    private boolean editMode = false;
    /**
     * Set right before a send or a delete request so the next non-list reply can be matched to it.
     * At most one of the two flags is true, and both are cleared by every reply, by onResume and
     * by each refresh tick.
     */
    private boolean isSending;
    private boolean isDeleting;
    private BaseQuickAdapter adapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced. Its elements are WatchchMsgList.DataBean, and the selection state lives on them.
     */
    private ArrayList messages = new ArrayList();
    /**
     * Created only after a successful send and nulled in onStop. A non-null value means the
     * refresh loop is already scheduled, which keeps a second send from starting a second loop.
     */
    private Handler handler = null;
    /**
     * Re-fetches the list and then reposts itself, so once started it runs every ten seconds until
     * onStop removes all callbacks.
     */
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            isSending = false;
            isDeleting = false;
            // 获取短信列表
            getPresenter().getWatchMsgList(serialNo, (byte) 0);
            handler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * Binds the views from the decor view, so it must run before onCreate touches any field. Both
     * buttons go to handleButtonClick, which tells them apart by view id.
     */
    private void initViews(View view) {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        rightText = (TextView) view.findViewById(R.id.tvTopBarRight);
        phoneNumberEdit = (EditText) view.findViewById(R.id.edphoneNumber);
        smCodeEdit = (EditText) view.findViewById(R.id.edPhoneSM);
        queryFeeLayout = (LinearLayout) view.findViewById(R.id.llQueryFee);
        msgList = (RecyclerView) view.findViewById(R.id.reList);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rlBottom);
        selectAllBox = (CheckBox) view.findViewById(R.id.checkbox);
        queryFeeButton = view.findViewById(R.id.btnQueryFee);
        deleteButton = view.findViewById(R.id.btnDel);

        queryFeeButton.setOnClickListener((v) -> {
            onQueryClick(v);
        });
        deleteButton.setOnClickListener((v) -> {
            onDeleteClick(v);
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews(this.getWindow().getDecorView());
        toolBar.setTitle(this.getString(R.string.title_watch_fee)).setOnLeftImageListener(() -> {
            this.finish();
        }).setRightText(this.getString(R.string.edit)).showRightText(true).setOnRightTextListener(() -> {
            this.toggleEditMode();
        });
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        if (info != null) {
            this.serialNo = info.getSno();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.msgList.setLayoutManager(layoutManager);
        // The adapter reads the shared messages list, so calling notifyDataSetChanged after each
        // change to messages or editMode is what updates the rows.
        this.adapter = new BaseQuickAdapter(R.layout.item_queryfee, this.messages) {
            protected void bindItem(BaseViewHolder helper, WatchchMsgList.DataBean item) {
                helper.setText(R.id.msgFrom, item.getPhone());
                helper.setText(R.id.msgReceiveTime, ToolUtil.getTime(item.getReceiveTime()));
                helper.setText(R.id.msgContent, item.getContent());
                helper.setChecked(R.id.checkbox, item.isChecked());
                // In this adapter library setGone shows the view when the flag is true, so the
                // checkboxes appear only in edit mode.
                helper.setGone(R.id.checkbox, editMode);
                // A recycled holder still carries its previous listener while setChecked above
                // runs. The isPressed guard in onItemCheckChanged ignores that call and every
                // other programmatic change.
                helper.setOnCheckedChangeListener(R.id.checkbox, (buttonView, isChecked) -> {
                    this.onItemCheckChanged(helper, buttonView, isChecked);
                });
            }

            private void onItemCheckChanged(BaseViewHolder helper, CompoundButton buttonView, boolean isChecked) {
                // Only a user touch counts here. Rebinding after notifyDataSetChanged also calls
                // setChecked, and without this guard it would write stale state into the list.
                if (!buttonView.isPressed()) return;
                ((WatchchMsgList.DataBean) FunctionCommonAActivity.this.messages.get(helper.getLayoutPosition())).setChecked(isChecked);
                FunctionCommonAActivity.this.adapter.notifyDataSetChanged();
                // Keeps the select-all box in step: checking the last unchecked item ticks it, and
                // unchecking any item clears it. This setChecked does not loop into
                // onSelectAllChanged, because that handler also ignores changes that were not
                // pressed.
                if (FunctionCommonAActivity.this.isAllChecked()) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }
            }


            protected void convert(BaseViewHolder helper, Object item) {
                this.bindItem(helper, (WatchchMsgList.DataBean) item);
            }
        };
        this.msgList.setAdapter(this.adapter);
    }

    /**
     * An empty list reports false, so the select-all box is never ticked when there is nothing to
     * select.
     */
    private boolean isAllChecked() {
        if (this.messages == null || this.messages.size() == 0) return false;
        for (WatchchMsgList.DataBean b: (ArrayList<WatchchMsgList.DataBean>) this.messages) {
            if (!b.isChecked()) return false;
        }

        return true;
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionCommonAActivity.class));
    }

    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_a;
    }

    /**
     * Offline takes priority over the message for the pending operation. An error with neither
     * flag set, such as a failed list fetch, shows no toast.
     */
    public void onError(int errorCode) {
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(this.getString(R.string.device_offline));
        } else if (isDeleting) {
            ToastUtil.show(this.getString(R.string.del_fail));
        } else if (isSending) {
            ToastUtil.show(this.getString(R.string.send_fail));
        }
        isDeleting = false;
        isSending = false;
    }

    /**
     * Clears any flag left by a request whose reply never came, then reloads the list each time
     * the screen comes to the front.
     */
    protected void onResume() {
        super.onResume();
        this.isDeleting = false;
        this.isSending = false;
        this.getPresenter().getWatchMsgList(this.serialNo, (byte) 0);
    }

    /**
     * Stops the ten-second loop. Nulling the handler lets the next successful send start a fresh
     * loop.
     */
    protected void onStop() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        super.onStop();
    }

    /**
     * A message-list reply replaces the list only when its status is 0, and a null data field
     * leaves the list empty. Any other non-null reply is read as the answer to the pending delete
     * or send, chosen by the flags.
     */
    public void onSuccess(BaseResponse response) {
        if (response instanceof WatchchMsgList) {
            WatchchMsgList msgList = (WatchchMsgList) response;
            if (msgList.getStatus() == 0) {
                this.messages.clear();
                if (msgList.getData() != null) {
                    this.messages.addAll(msgList.getData());
                }
                this.adapter.notifyDataSetChanged();
            }
        } else if (response != null) {
            if (isDeleting) {
                ToastUtil.show(this.getString(R.string.del_success));
                // Reloads at once so the deleted rows disappear.
                this.getPresenter().getWatchMsgList(this.serialNo, (byte) 0);
            } else if (isSending) {
                ToastUtil.show(this.getString(R.string.send_succues));
                // 延时10秒刷新消息列表
                if (this.handler == null) {
                    // Only the first successful send while the handler is unset schedules the
                    // loop; later sends rely on the loop that is already running.
                    this.handler = new Handler();
                    this.handler.postDelayed(this.refreshRunnable, 10 * 1000);
                }
            }
        }
        isDeleting = false;
        isSending = false;
    }

    @NonNull
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    public void showLoading() {

    }

    public void dismissLoading() {

    }

    /**
     * Attached only while edit mode is on. It copies the box state onto every message, and the
     * isPressed check ignores the programmatic ticks made by onItemCheckChanged and
     * toggleEditMode.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        for (int i = 0; i < this.messages.size(); i++) {
            ((WatchchMsgList.DataBean)this.messages.get(i)).setChecked(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Entering edit mode resets the select-all box before attaching its listener. Leaving it
     * detaches the listener first, then unchecks the box and every message, so the next edit
     * session starts with nothing selected.
     */
    private void toggleEditMode() {
        if (!editMode) {
            editMode = true;
            this.rightText.setText(this.getString(R.string.done));
            this.queryFeeLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.selectAllBox.setChecked(false);
            this.selectAllBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                this.onSelectAllChanged(buttonView, isChecked);
            });
        } else {
            editMode = false;
            this.rightText.setText(this.getString(R.string.edit));
            this.bottomLayout.setVisibility(View.GONE);
            this.queryFeeLayout.setVisibility(View.VISIBLE);
            this.selectAllBox.setOnCheckedChangeListener(null);
            this.selectAllBox.setChecked(false);
            for (int i = 0; i < this.messages.size(); i++) {
                ((WatchchMsgList.DataBean)this.messages.get(i)).setChecked(false);
            }
        }
        this.adapter.notifyDataSetChanged();
    }


    private void onQueryClick(View v) {
        this.handleButtonClick(v);
    }

    private void onDeleteClick(View v) {
        this.handleButtonClick(v);
    }

    private void handleButtonClick(View v) {
        int buttonId = v.getId();
        switch (buttonId) {
            case R.id.btnQueryFee:
                // Only the phone number is required; an empty code is sent as an empty string.
                String phoneNumber = phoneNumberEdit.getText().toString().trim();
                String smCode = smCodeEdit.getText().toString().trim();
                if (phoneNumber.length() == 0) {
                    ToastUtil.show(this.getString(R.string.any_item_cannot_be_null));
                } else {
                    this.isDeleting = false;
                    this.isSending = true;
                    this.getPresenter().doWatchMsg(this.serialNo, phoneNumber, smCode);
                }
                break;
            case R.id.btnDel:
                // Joins the ids of the checked messages with commas. For example, checked items
                // with ids 5 and 9 give "5,9", and a single checked item with id 5 gives "5" with
                // no separator.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < this.messages.size(); i++) {
                    if (((WatchchMsgList.DataBean)this.messages.get(i)).isChecked()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                            builder.append(((WatchchMsgList.DataBean)this.messages.get(i)).getId());
                        } else {
                            builder.append(((WatchchMsgList.DataBean)this.messages.get(i)).getId());
                        }
                    }
                }
                // With nothing checked, no request is made and the flags keep their values.
                if (builder.length() > 0) {
                    this.isDeleting = true;
                    this.isSending = false;
                    this.getPresenter().delWatchMsg(builder.toString());
                } else {
                    ToastUtil.show(this.getString(R.string.any_item_cannot_be_null));
                }
                break;
        }
    }
}
