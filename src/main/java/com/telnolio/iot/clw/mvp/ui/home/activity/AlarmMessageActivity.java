/*
 * Keeps the two MessageFragment pages in the pages array, which the pager adapter both serves and
 * refreshes, so the toolbar action reaches the fragment the pager actually shows. initView wires
 * the adapter, links the tabs, then picks the start page from the intent.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.MessageFragment;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpPresenter;

/**
 * Alarm messages: a tab of alarms (MessageFragment type 0) and a tab of notifications (type 1).
 * The "jumpIndex" extra is a car push type: 7 (notification) opens the second tab, any other the
 * first. The toolbar's right text marks every message of the shown tab as handled.
 */
public class AlarmMessageActivity extends ButterknifeActivity {

    TabLayout tablayout;
    ViewPager viewpager;
    ToolBar toolBar;

    /**
     * Built with the activity; after a recreation the FragmentManager may hand back restored
     * instances, which instantiateItem writes over these entries.
     */
    private final MessageFragment[] pages = {MessageFragment.newInstance(0), MessageFragment.newInstance(1)};

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, AlarmMessageActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_alarm_message;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    protected void initToolBar() {
        toolBar.setTitle(getString(R.string.alarm_message))
                .setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.pet_mark_read))
                .showRightText(true)
                .setOnRightTextListener(() -> {
                    // The page position equals the type each page was created with (0 or 1), so it
                    // is passed on as the type.
                    int index = viewpager.getCurrentItem();
                    pages[index].markAllRead(index);
                });
    }

    @Override
    protected void initView() {
        String[] titles = {getString(R.string.alarm_message), getString(R.string.msg_notification)};
        // With this behaviour only the shown page is resumed; the other stays started.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super returns the fragment already added for this position when there is one,
                // and only otherwise the one from getItem.
                MessageFragment fragment = (MessageFragment) super.instantiateItem(container, position);
                pages[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tablayout.setupWithViewPager(viewpager);
        // The default 4 is not 7, so an intent without the extra opens the alarm tab; jumpIndex 7
        // gives item 1.
        viewpager.setCurrentItem(getIntent().getIntExtra("jumpIndex", 4) == 7 ? 1 : 0);
    }
}
