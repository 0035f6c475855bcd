/*
 * Shows an alarm message's device name, device number and message type, taken from a MsgListInfo
 * extra under KEY_CONTENT. The views, including its own toolbar, are bound in initCreate so that
 * initData and initToolBar can fill them. Its toolbar setup replaces the base setup instead of
 * extending it. Both the toolbar back icon and the system back key close the screen.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.MsgListInfo;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.ActivityManager;

public class AlarmMsgDetail extends BaseStatementDetailsActivity {

    /**
     * Extra key for the Serializable MsgListInfo read in initData.
     */
    public static final String KEY_CONTENT = "content";
    private TextView devName;
    private TextView devDno;
    private TextView msgType;

    private ToolBar toolBar2;

    @SuppressLint("WrongViewCast")
    private void bindToolBarView(View view) {
        toolBar2 = (ToolBar) view.findViewById(R.id.toolBar);
        devName = (TextView) view.findViewById(R.id.devName);
        devDno = (TextView) view.findViewById(R.id.devDno);
        msgType = (TextView) view.findViewById(R.id.msgType);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View view = getWindow().getDecorView();
        bindToolBarView(view);
    }

    @Override
    protected void initData() {
        super.initData();
        MsgListInfo msgListInfo = (MsgListInfo) getIntent().getSerializableExtra(KEY_CONTENT);
        if (msgListInfo != null) {
            // The layout text of each view serves as the format template for its value.
            devName.setText(String.format(devName.getText().toString(), msgListInfo.getName()));
            devDno.setText(String.format(devDno.getText().toString(), msgListInfo.getDno()));
            msgType.setText(String.format(msgType.getText().toString(), msgListInfo.getMsgType()));
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_new_alarm_detail;
    }

    @Override
    protected void initToolBar() {
        // super.initToolBar is not called, so the base title and listener are not applied; this
        // toolbar gets its own title and listener.
        toolBar2.showRightText(false).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                if (ActivityManager.getActivitys().size() == 1) {
                    finish();
                } else {
                    finish();
                }
            }
        }).setTitle(getString(R.string.alarm_message));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
