/*
 * Shows the multimedia record report as a list. On creation it asks the presenter for report type
 * 11 for today's date, and the base list class passes each returned StatementInfo.DataBean to
 * convert to fill one row. The three header entries open HavaDownActivity with IMAGE, AUDIO or
 * VIDEO. Tapping a row opens MultimediaDetailActivity with the item at that position in
 * getDatas().
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.HavaDownActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.MultimediaDetailActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * 多媒体记录
 */
public class MultimediaRecordStatementActivity extends BaseRecyclerViewStatement implements View.OnClickListener {
    /**
     * Codes that onClick passes to HavaDownActivity.startAction to say which header entry was
     * tapped. Their values 1, 2 and 3 keep the three entries distinct.
     */
    public final static int IMAGE = 1;
    public final static int AUDIO = 2;
    public final static int VIDEO = 3;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, MultimediaRecordStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_multimedia_record;
    }

    private void initPlaceholder() {
    }

    @Override
    protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The row number is the item's own id followed by a dot, not its position in the list.
        helper.setText(R.id.tvId, item.getId() + ".");
        // Every row shows the first entry of the multimedia_record_type string array, whatever the
        // item holds.
        helper.setText(R.id.tvDuration, getResources().getStringArray(R.array.multimedia_record_type)[0]);
    }

    @Override
    protected void initData() {
        super.initData();
        initPlaceholder();
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        // The three header views come from the included layout, and all of their clicks go to
        // onClick below.
        findViewById(R.id.llImage).setOnClickListener(this);
        findViewById(R.id.llAudio).setOnClickListener(this);
        findViewById(R.id.llVideo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llImage:
                HavaDownActivity.startAction(this, IMAGE);
                break;
            case R.id.llAudio:
                HavaDownActivity.startAction(this, AUDIO);
                break;
            case R.id.llVideo:
                HavaDownActivity.startAction(this, VIDEO);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first query, for the current date, is sent only after super.onCreate has set up the
        // base activity.
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MultimediaDetailActivity.startAction(this, getDatas().get(position));
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String time_select = ToolUtil.parseDateForStatement(date);
        // parseDateForStatement must return a string that contains a comma. Its first two
        // comma-separated pieces become the first two arguments, and without a comma index 1
        // throws ArrayIndexOutOfBoundsException. The code 11 selects this report, and the last
        // argument is null.
        getPresenter().getStatementInfo(time_select.split(",")[0], time_select.split(",")[1], 11, null);
    }

    public @interface HaveDownFileType {
    }
}
