/*
 * Lets the user pick one of six screen-lit durations and sends it to the watch. initView reads the
 * cached switch status to pre-check the matching box. It also wires the six boxes as a
 * single-choice group that records the pick in chosen. onViewClicked posts chosen with the watch's
 * serial number. On success the cached status gets the same value, so FunctionMoreAActivity shows
 * it, and the screen closes.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

/**
 * Picks how long the watch's screen stays lit: one of six durations (checkboxes A-F); "save" in
 * the top bar sends it (postScreenTime).
 */
public class FunctionMoreAABctivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    /**
     * Seconds for checkboxes A to F in order; entry i belongs to boxes()[i], so the two orders
     * must stay in step.
     */
    private static final int[] SECONDS = {5, 10, 15, 20, 30, 60};

    ImageView ivTopBarLeft;
    TextView tvTopBarTitle;
    TextView tvTopBarRight;
    ImageView ivTopBarRight;
    ToolBar toolBar;
    TextView tvTitle;
    CheckBox checkboxA;
    CheckBox checkboxB;
    CheckBox checkboxC;
    CheckBox checkboxD;
    CheckBox checkboxE;
    CheckBox checkboxF;
    /**
     * Seconds to send. It starts as the cached value and changes on each box click; 0 means
     * nothing is known or chosen.
     */
    private int chosen;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionMoreAABctivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_function_more_aab;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    /**
     * Builds a new array on each call, always in the A-F order that SECONDS relies on.
     */
    private CheckBox[] boxes() {
        return new CheckBox[]{checkboxA, checkboxB, checkboxC, checkboxD, checkboxE, checkboxF};
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_light_time)).setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.watch_save)).showRightText(true).showRightImage(false);
        tvTitle.setText(R.string.watch_light_time);
        GetSwitchStatusBean status = ShareManager.getWatchSwitchStatus();
        // A missing status or missing data falls back to 0, which matches no entry, so no box
        // starts checked.
        int current = status == null || status.getData() == null ? 0 : status.getData().getScreenTime();
        CheckBox[] boxes = boxes();
        for (int i = 0; i < boxes.length; i++) {
            int index = i;
            boxes[i].setText(getString(R.string.watch_seconds, SECONDS[i]));
            // A cached value outside SECONDS, for example 25, leaves every box unchecked, while
            // chosen still keeps 25.
            boxes[i].setChecked(SECONDS[i] == current);
            // A click checks only the clicked box and unchecks the rest, even when the click
            // itself had just unchecked it, so one box stays selected.
            boxes[i].setOnClickListener(v -> {
                for (CheckBox box : boxes) {
                    box.setChecked(box == v);
                }
                chosen = SECONDS[index];
            });
        }
        // Saving before any click therefore resends the cached value; without this, chosen would
        // be 0 and the save would be refused.
        chosen = current;
    }

    /** tvTopBarRight: saves the duration chosen. */
    void onViewClicked() {
        // Catches the case where nothing was cached and no box was clicked.
        if (chosen <= 0) {
            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
            return;
        }
        getPresenter().postScreenTime(ShareManager.getWatchLoginInfo().getSno(), chosen);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtil.show(getString(R.string.set_success));
        GetSwitchStatusBean status = ShareManager.getWatchSwitchStatus();
        if (status != null && status.getData() != null) {
            // Writes the saved seconds into the cached status so FunctionMoreAActivity shows the
            // new duration when it resumes.
            status.getData().setScreenTime(chosen);
            ShareManager.saveWatchSwitchStatus(status);
        }
        finish();
    }

    @Override
    public void onError(int errorCode) {
        // On failure the screen stays open, so the user can try to save again.
        ToastUtil.show(getString(errorCode == ERRORCODE_OFFLINE ? R.string.device_offline : R.string.set_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
