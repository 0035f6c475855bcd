/*
 * Shows the screen for adding a disabled time: it binds a name, morning and afternoon start and
 * stop times, a repetition type and a save button. Each click handler passes its view to
 * onViewClicked, which switches on the view id. Each row field is looked up by the same id as its
 * text field, so the text view itself is the clickable row. The toolbar's back icon finishes the
 * activity.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseCommonActivity;

/**
 * 添加禁用时间
 */

public class ForbiddenTimeActivity extends BaseCommonActivity {


    private ToolBar toolBar;
    private TextView timeNameText;
    private TextView amStartText;
    private TextView amStopText;
    private TextView pmStartText;
    private TextView pmStopText;
    private TextView repetitionTypeText;
    /**
     * These row references resolve to the same ids as the text fields above, so each pair points
     * at one view.
     */
    private View timeNameRow;
    private View amStartRow;
    private View amStopRow;
    private View pmStartRow;
    private View pmStopRow;
    private View repetitionRow;
    private View saveButton;

    /**
     * 取消
     */
    private void closeActivity() {
        finish();
    }

    /**
     * All seven click handlers end here, so behaviour for each view is chosen by id in this one
     * place.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
        }

    }

    /**
     * Searches the decor view, so the layout from getLayoutId must already be in the window;
     * onCreate calls this right after super.onCreate.
     */
    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);
        timeNameText = rootView.findViewById(R.id.tvTimeName);
        amStartText = rootView.findViewById(R.id.tvAmStartTime);
        amStopText = rootView.findViewById(R.id.tvAmStopTime);
        pmStartText = rootView.findViewById(R.id.tvPmStartTime);
        pmStopText = rootView.findViewById(R.id.tvPmStopTime);
        repetitionTypeText = rootView.findViewById(R.id.tvRepetitionType);
        timeNameRow = rootView.findViewById(R.id.tvTimeName);
        timeNameRow.setOnClickListener(view -> onTimeNameClick(view));
        amStartRow = rootView.findViewById(R.id.tvAmStartTime);
        amStartRow.setOnClickListener(view -> onAmStartClick(view));
        amStopRow = rootView.findViewById(R.id.tvAmStopTime);
        amStopRow.setOnClickListener(view -> onAmStopClick(view));
        pmStartRow = rootView.findViewById(R.id.tvPmStartTime);
        pmStartRow.setOnClickListener(view -> onPmStartClick(view));
        pmStopRow = rootView.findViewById(R.id.tvPmStopTime);
        pmStopRow.setOnClickListener(view -> onPmStopClick(view));
        repetitionRow = rootView.findViewById(R.id.tvRepetitionType);
        repetitionRow.setOnClickListener(view -> onRepetitionClick(view));
        saveButton = rootView.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(view -> onSaveClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbidden_time;
    }

    /**
     * Starts the screen with no extras, so it opens with whatever the layout shows by default.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ForbiddenTimeActivity.class));
    }

    private void onTimeNameClick(View v) {
        onViewClicked(v);
    }

    private void onAmStartClick(View v) {
        onViewClicked(v);
    }

    private void onAmStopClick(View v) {
        onViewClicked(v);
    }

    private void onPmStartClick(View v) {
        onViewClicked(v);
    }

    private void onPmStopClick(View v) {
        onViewClicked(v);
    }

    private void onRepetitionClick(View v) {
        onViewClicked(v);
    }

    private void onSaveClick(View v) {
        onViewClicked(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        // The back icon finishes without saving anything entered on the screen.
        toolBar.setTitle(getString(R.string.add_disabled_time)).setOnLeftImageListener(() -> closeActivity());
    }


}
