/*
 * Shows the text passed in the start Intent under "content" in a popup layout; onViewClicked
 * closes it on any click.
 */
package com.telnolio.iot.watch.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telnolio.iot.R;

import butterknife.ButterKnife;

/**
 * A dialog-styled screen telling an alarm of the watch (a push: low battery, strap off, late for
 * school...); confirm closes it.
 */
public class AbnormalPopupActivity extends AppCompatActivity {
    TextView tvContent;
    Button btnConfirm;

    /**
     * The text is carried only in the Intent extra "content"; a null value leaves the text view
     * empty.
     */
    public static void startAction(Context context, String content) {
        Intent intent = new Intent(context, AbnormalPopupActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_popup);
        // Binding must come after setContentView so that the views exist before tvContent is
        // filled.
        ButterKnife.bind(this);
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    void onViewClicked(View view) {
        finish();
    }
}
