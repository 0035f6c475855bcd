/*
 * Lets the user tick weekdays and returns them as a comma-separated string. onCreate pre-checks
 * boxes from the "weekstr" extra. The confirm click joins the ticked days in order into the "week"
 * result extra; any other click closes without setting a result.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseCommonActivity;

/**
 * Picks the weekdays of a class-time disable period. Extra type 1 (editing, with the current
 * "weekstr") answers result 130, type 2 (adding) result 140; extra "week" is the choice as
 * "1,2,...", 1 Monday to 7 Sunday.
 */
public class FunctionWeeksActivity extends BaseCommonActivity {
    CheckBox checkbox1;
    CheckBox checkbox2;
    CheckBox checkbox3;
    CheckBox checkbox4;
    CheckBox checkbox5;
    CheckBox checkbox6;
    CheckBox checkbox7;
    Button btnConfirm;
    ImageView ivTopBarLeft;
    TextView tvTopBarTitle;
    TextView tvTopBarRight;
    ToolBar toolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_function_weeks;
    }

    /**
     * Day number d sits at index d-1, so checkbox1 is day 1 and checkbox7 is day 7.
     */
    private CheckBox[] boxes() {
        return new CheckBox[]{checkbox1, checkbox2, checkbox3, checkbox4, checkbox5, checkbox6, checkbox7};
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar.setTitle(getString(R.string.watch_repeat)).showRightText(false).showRightImage(false);
        String weeks = getIntent().getStringExtra("weekstr");
        if (weeks != null) {
            // Entries are trimmed, so "1, 3" checks days 1 and 3; empty, non-numeric or
            // out-of-range entries are skipped.
            for (String day : weeks.split(",")) {
                try {
                    int d = Integer.parseInt(day.trim());
                    if (d >= 1 && d <= 7) {
                        boxes()[d - 1].setChecked(true);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    void onViewClicked(View view) {
        if (view.getId() != R.id.btnConfirm) {
            // No setResult happens on this path, so the caller gets a cancelled result with no
            // data.
            finish();
            return;
        }
        StringBuilder week = new StringBuilder();
        CheckBox[] boxes = boxes();
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].isChecked()) {
                // Days come out in ascending order whatever their order in weekstr; ticks on 7, 1
                // and 3 give "1,3,7".
                week.append(week.length() > 0 ? "," : "").append(i + 1);
            }
        }
        // An empty choice is refused with a message and the screen stays open.
        if (week.length() == 0) {
            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
            return;
        }
        Intent data = new Intent();
        data.putExtra("week", week.toString());
        // A missing type extra defaults to 1 and so to 130; only type 2 gives 140.
        setResult(getIntent().getIntExtra("type", 1) == 2 ? 140 : 130, data);
        finish();
    }
}
