/*
 * Two-step request screen: the send button swaps the input panel for a result panel, and the
 * confirm button on that panel opens BindHintActivity as the root of a fresh task. Both buttons
 * share handleClick, which picks the action by view id.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseCommonActivity;
import com.telnolio.iot.watch.view.home.BindHintActivity;

public class ApplyForActivity extends BaseCommonActivity {

    ToolBar toolBar;
    EditText contentInput;
    LinearLayout applyForLayout;
    Button confirmButton;
    LinearLayout resultLayout;
    private View sendButton;
    private View confirmButtonView;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        contentInput = view.findViewById(R.id.txtApplyForContent);
        applyForLayout = view.findViewById(R.id.llDoApplyFor);
        // confirmButton and confirmButtonView both come from btnConfirm, so they are the same
        // view.
        confirmButton = view.findViewById(R.id.btnConfirm);
        resultLayout = view.findViewById(R.id.llResultApplyFor);
        sendButton = view.findViewById(R.id.btnSendApplyFor);
        confirmButtonView = view.findViewById(R.id.btnConfirm);
        sendButton.setOnClickListener(this::onSendClick);
        confirmButtonView.setOnClickListener(this::onConfirmClick);
    }

    void onSendClick(View view) {
        handleClick(view);
    }

    void onConfirmClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSendApplyFor) {
            // INVISIBLE hides the form but keeps its space in the layout, unlike GONE.
            applyForLayout.setVisibility(View.INVISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.btnConfirm) {
            Intent intent = new Intent(this, BindHintActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity already in the task, so
            // BindHintActivity becomes the only one and back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Plain launch with no extras; the screen reads no input from its intent.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, ApplyForActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for;
    }
}
