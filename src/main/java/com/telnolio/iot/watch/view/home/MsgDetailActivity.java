/*
 * Shows one message passed in through the launching Intent and lets the user delete it or leave
 * the screen. The message object comes from the "dateBean" extra, while the title and content text
 * come from separate extras. Deleting and marking as read both go through the same presenter and
 * report back through the shared onSuccess and onError callbacks. The markingRead flag is what
 * tells those callbacks which request answered.
 */
package com.telnolio.iot.watch.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.MsgListBean;
import com.telnolio.iot.watch.presenter.MsgListPresenter;
import com.telnolio.iot.watch.view.BaseLceView;
import com.telnolio.iot.watch.view.BaseMvpView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息详情
 */
public class MsgDetailActivity extends BaseMvpActivity<BaseLceView, MsgListPresenter> implements BaseLceView {

    private View leftButton;
    TextView titleView;
    TextView timeView;
    TextView contentView;


    TextView topBarTitleView;
    TextView topBarRightTextView;

    ImageView topBarLeftIcon;
    ImageView topBarRightIcon;
    /**
     * Message taken from the Intent in onCreate; its id keys both the delete and the mark-read
     * requests.
     */
    private MsgListBean.DataBean messageBean;
    ToolBar toolBar;

    /**
     * Read flag captured once from the message; 0 means unread, which makes leaving the screen
     * send a mark-read request first.
     */
    private int readState;

    private void bindViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);
        titleView = rootView.findViewById(R.id.tvTitle);
        timeView = rootView.findViewById(R.id.tvTime);
        contentView = rootView.findViewById(R.id.tvContent);

        topBarTitleView = rootView.findViewById(R.id.tvTopBarTitle);
        topBarRightTextView = rootView.findViewById(R.id.tvTopBarRight);

        topBarLeftIcon = rootView.findViewById(R.id.ivTopBarLeft);
        topBarRightIcon = rootView.findViewById(R.id.ivTopBarRight);

        // Uses the same view id as topBarLeftIcon, so the click listener sits on that icon.
        leftButton = rootView.findViewById(R.id.ivTopBarLeft);
        leftButton.setOnClickListener(this::onTopBarLeftClick);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolBar is assigned only in bindViews, so it must already be bound by this point or this
        // call throws.
        toolBar.setTitle(getString(R.string.msg_info))
                .setRightText(getString(R.string.del))
                .showRightText(true)
                .setOnRightTextListener(() -> {
                    deleteMessage();
                });
        // The message extra is cast without a null check, so the launcher must supply it.
        messageBean = (MsgListBean.DataBean)getIntent().getSerializableExtra("dateBean");
        readState = messageBean.getIsRead();
        this.titleView.setText(getIntent().getStringExtra("title"));
        this.contentView.setText(getIntent().getStringExtra("content"));
        // createTime is treated as epoch milliseconds and shown in the device's default time zone
        // as year-month-day hours:minutes:seconds.
        Date date = new Date(messageBean.getCreateTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        this.timeView.setText(sdf.format(date));
    }

    private void deleteMessage() {
        // The id is sent as a string; the outcome arrives in onSuccess or onError with markingRead
        // false.
        getPresenter().delMyMessage(String.valueOf(messageBean.getId()));
    }


    @NonNull
    @Override
    public MsgListPresenter createPresenter() {
        return new MsgListPresenter();
    }

    /**
     * True only while a mark-read request is pending, so its response is not mistaken for a delete
     * result.
     */
    private boolean markingRead = false;

    void onTopBarLeftClick(View v) {
        handleBack();
    }

    private void handleBack() {
        handleExit();
    }

    // 未读消息先标记为已读，在回调中再关闭页面
    private void handleExit() {
        // An unread message stays open until the mark-read call answers; both callbacks then
        // finish the screen.
        if (readState == 0) {
            markingRead = true;
            getPresenter().isReadMessage(messageBean.getId());
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A pending mark-read answer closes the screen silently; any other response is read as the
        // delete result.
        if (markingRead) {
            markingRead = false;
            finish();
        } else {
            // Status 0 counts as a successful delete; either way the screen then closes.
            if (response.getStatus() == 0) {
                ToastUtil.show(getString(R.string.del_success));
            } else {
                ToastUtil.show(getString(R.string.del_fail));
            }
            finish();
        }
    }

    @Override
    public void onError(int code) {
        // An offline error shows its own message even while marking read; a failed delete
        // otherwise gets the delete-failure message.
        if (code == BaseMvpView.ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else if (!markingRead){
            ToastUtil.show(getString(R.string.del_fail));
        }
        // A failed mark-read still closes the screen, so the user is never left stuck on it.
        if(markingRead){
            finish();
        }
        markingRead = false;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void setData(BaseResponse responseBean) {

    }

}
