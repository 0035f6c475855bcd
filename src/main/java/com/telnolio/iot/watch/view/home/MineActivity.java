/*
 * Shows the active watch's profile from the stored login info and sends taps on to the related
 * account screens. onResume reads ShareManager's WatchLoginInfo each time the screen comes to the
 * front, so changes made on a screen opened from here show on return without any request.
 * onViewClicked maps each clickable view id to one screen's startAction, and the back arrow
 * finishes this screen.
 */
package com.telnolio.iot.watch.view.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.watch.base.BaseCommonActivity;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.view.account.activity.AddWatchActivity;
import com.telnolio.iot.watch.view.account.activity.BindAndUnbindActivity;
import com.telnolio.iot.watch.view.account.activity.ChangeWatchActivity;
import com.telnolio.iot.watch.view.account.activity.MineDataActivity;
import com.telnolio.iot.watch.view.account.activity.SettingActivity;
import com.telnolio.iot.watch.view.account.activity.WatchNumActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * "Mine": the active watch's portrait, name and number, with the ways to its data, to add or
 * switch a watch, its number, its QR code and unbinding, and the settings.
 */
public class MineActivity extends BaseCommonActivity {
    CircleImageView ivPortrait;
    TextView tvNickName;
    TextView tvWatchNum;

    /**
     * Nothing goes into the Intent, because the screen reads everything it shows from the stored
     * login info.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_mine;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        // TextUtils.isEmpty treats null and "" alike, so an empty or missing name shows the
        // default-name string and an empty or missing phone shows the not-known string.
        tvNickName.setText(TextUtils.isEmpty(info.getName()) ? getString(R.string.default_name) : info.getName());
        tvWatchNum.setText(TextUtils.isEmpty(info.getPhone()) ? getString(R.string.not_know) : info.getPhone());
        // With no head URL Glide is not called and the default portrait is set directly; with one,
        // the placeholder shows while loading and the default portrait replaces it if loading
        // fails.
        if (!TextUtils.isEmpty(info.getHead())) {
            Glide.with(this).load(info.getHead())
                    .apply(new RequestOptions().error(R.drawable.ic_portrait_default).placeholder(R.drawable.placeholder))
                    .into(ivPortrait);
        } else {
            ivPortrait.setImageResource(R.drawable.ic_portrait_default);
        }
    }

    /**
     * Ids not listed in the switch fall through and do nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvAddWatch:
                AddWatchActivity.startAction(this);
                break;
            case R.id.llToMineData:
                MineDataActivity.startAction(this);
                break;
            case R.id.tvSwitch:
                ChangeWatchActivity.startAction(this);
                break;
            case R.id.rlWatchNum:
                WatchNumActivity.startAction(this);
                break;
            case R.id.rlBindUnbind:
                BindAndUnbindActivity.startAction(this);
                break;
            case R.id.rlSetting:
                SettingActivity.startAction(this);
                break;
        }
    }
}
