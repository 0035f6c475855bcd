/*
 * Shows one dispatch record passed as a StatementInfo.DataBean: serial number, device name,
 * message type, send time, event text and result. Views are bound in initCreate. initData fills
 * them from string resources that carry a format placeholder, not from the layout text.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.code.utils.ToolUtil;

public class DispatchActivity extends BaseStatementDetailsActivity {

    private TextView tvNo;
    private TextView tvName;
    private TextView tvAlarmType;
    private TextView tvSendTime;
    private TextView tvSth;
    private TextView tvResult;

    @SuppressLint("WrongViewCast")
    private void bindToolBarView(View view) {

        tvNo = view.findViewById(R.id.tvNo);
        tvName = view.findViewById(R.id.tvName);
        tvAlarmType = view.findViewById(R.id.tvAlarmType);
        tvSendTime = view.findViewById(R.id.tvSendTime);
        tvSth = view.findViewById(R.id.tvSth);
        tvResult = view.findViewById(R.id.tvResult);
    }

    public static void startAction(Context context, StatementInfo.DataBean bean) {
        Intent intent = new Intent(context, DispatchActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        context.startActivity(intent);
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
        StatementInfo.DataBean bean = (StatementInfo.DataBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (bean != null){
            // Appending "" turns the id into a String for the placeholder.
            tvNo.setText(String.format(getString(R.string.format_serial_number), bean.getId()+""));
            tvName.setText(String.format(getString(R.string.format_device_name),bean.getName()));
            // The message type shows the first entry of statement_dispatch_type, whatever the
            // record holds.
            tvAlarmType.setText(String.format(getString(R.string.statement_dispatch_msg_type),
                    getResources().getStringArray(R.array.statement_dispatch_type)[0]));
            // createTime is formatted with the same yyyy-MM-dd HH:mm:ss pattern as the other
            // statement screens.
            tvSendTime.setText(String.format(getString(R.string.statement_dispatch_send_time),ToolUtil.getTime(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss")));
            tvSth.setText(String.format(getString(R.string.statement_dispatch_incident),bean.getEvent()));
            tvResult.setText(String.format(getString(R.string.statement_dispatch_result),
                     getResources().getStringArray(R.array.statement_dispatch_result_type)[bean.getStatusX()]));
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_dispatch_statement_details;
    }
}
