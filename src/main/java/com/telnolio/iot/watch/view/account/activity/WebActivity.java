/*
 * Fills the about screen once in onCreate: the app label from its application info, the version
 * name from the package manager, and a fixed text resource. The toolbar's left image closes the
 * screen.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseCommonActivity;

/**
 * "About": the app's name, its version and a short text.
 */
public class WebActivity extends BaseCommonActivity {
    ToolBar toolBar;
    LinearLayout llAbout;
    ImageView ivTopBarLeft;
    TextView tvTopBarTitle;
    TextView tvTopBarRight;
    ImageView ivTopBarRight;
    TextView apName;
    TextView apCode;
    TextView tvContent;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, WebActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_about;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar.setTitle(getString(R.string.watch_about)).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
        apName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            apCode.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The package lookup declares a checked exception; if it is thrown, the version text
            // is left empty.
            apCode.setText("");
        }
        tvContent.setText(R.string.watch_about_content);
    }
}
