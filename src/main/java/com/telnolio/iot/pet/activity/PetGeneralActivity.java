/*
 * Hosts a three-page ViewPager bound to a TabLayout: user centre, settings and messages. The
 * selected tab is drawn with a custom title view and the others fall back to the default look.
 * initCreate binds the views, and initView relies on those bindings to attach the adapter and tab
 * listener. It also reads the device bean passed by startAction and switches the status bar to
 * white with dark icons.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.fragment.PetMessagesFragment;
import com.telnolio.iot.pet.fragment.PetSettingFragment;
import com.telnolio.iot.pet.fragment.PetUserCenterFragment;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.google.android.material.tabs.TabLayout;

/**
 * 这里面主要展示的是用户中心
 */
public class PetGeneralActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    TabLayout tabLayout;

    ViewPager viewPager;

    private View backButton;

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);
        backButton = view.findViewById(R.id.ivBack);
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    void onBackClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    private PetAllDeviceBean.DataBean  deviceBean;

    /**
     * getItem and getPageTitle must agree on position order. Index 0 is the user centre, 1 is
     * settings, and any other index is messages.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return PetUserCenterFragment.newInstance();
            } else if (i == 1) {
                return PetSettingFragment.newInstance();
            } else {
                return PetMessagesFragment.newInstance();
            }

        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 2) {
                return getString(R.string.pet_msgs);
            } else if (position == 1) {
                return getString(R.string.control_title);
            } else {
                return getString(R.string.my_title);
            }

        }

        /**
         * Because super is not called, pages leaving the offscreen range stay attached instead of
         * being detached by FragmentPagerAdapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * The selected tab gets a fresh tab_general_select view carrying the tab's own text. Clearing
     * the custom view on deselection restores the TabLayout default.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_general_select, null);
            TextView tabTitle = view.findViewById(R.id.tvTabTitle);
            tabTitle.setText(tab.getText());
            tab.setCustomView(view);
        } else {
            tab.setCustomView(null);

        }
    }

    /**
     * The bean is passed as a Serializable extra under "all_device_bean", the key initView reads.
     */
    public static void startAction(Context context, PetAllDeviceBean.DataBean deviceBean) {
        Intent intent = new Intent(context, PetGeneralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("all_device_bean", deviceBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }


    @Override
    @NonNull
    public PetPresenter createPresenter() {
        return new PetPresenter();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_pet_general;
    }

    @Override
    public void onSuccess(BaseResponse baseBean) {

    }

    @Override
    public void onError(int res) {

    }

    @Override
    protected void initView() {
        super.initView();
        Window window = getWindow();
        int option = window.getDecorView().getSystemUiVisibility();
        // The light-status-bar flag darkens the status bar icons so they stay visible against the
        // white background set next.
        option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.WHITE);

        // 获取设备数据
        deviceBean = (PetAllDeviceBean.DataBean) getIntent().getSerializableExtra("all_device_bean");

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps one page on each side alive, so from the middle tab all three fragments are
        // retained.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // 初始化默认界面
        updateTabView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
