/*
 * Shows one image in a zoomable view, loaded with Glide either from a Uri or from a path or URL
 * given at launch. A failed load shows the placeholder drawable instead.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpPresenter;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Shows one picture, zoomable: the Uri (a snapshot just saved) if given, else the path or URL
 * (an alarm's picture).
 */
public class PictureActivity extends ButterknifeActivity {

    ToolBar toolBar;
    TextView tvTopBarTitle;
    ImageViewTouch image_view;

    /**
     * Either argument may be null; when both are given, the Uri is used.
     */
    public static void startAction(Context context, Uri uri, String path) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    protected void initToolBar() {
        toolBar.setOnLeftImageListener(this::finish);
        // The title is the same fixed string whichever source the picture comes from.
        tvTopBarTitle.setText(R.string.take_photo);
    }

    @Override
    protected void initView() {
        Uri uri = getIntent().getParcelableExtra("uri");
        // Example: with a null Uri and a path set, Glide loads the path string.
        Object image = uri != null ? uri : getIntent().getStringExtra("path");
        // If the load fails, the view shows the placeholder drawable.
        Glide.with(this).load(image).error(R.drawable.placeholder).into(image_view);
    }
}
