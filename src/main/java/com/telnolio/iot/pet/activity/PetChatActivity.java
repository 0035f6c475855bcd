/*
 * Shows a three-tab pet chat screen under a toolbar whose back icon closes the activity.
 * startAction puts a device bean into the launch intent, and initCreate reads it back and hands it
 * to the first page. initCreate binds the views, sets up the toolbar, attaches the pager adapter,
 * links the tabs to the pager and can then jump to a starting page. The tab titles and pages both
 * come from the inner adapter, which keys them by position.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.fragment.PetChatFragment;
import com.telnolio.iot.pet.fragment.PetChatlistFragment;
import com.telnolio.iot.pet.fragment.PetFriendFragment;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.ViewPagerMap;
import com.google.android.material.tabs.TabLayout;

public class PetChatActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {
    TabLayout tabLayout;
    ViewPagerMap viewPager;
    ToolBar toolBar;
    TextView titleText;

    /**
     * Views are looked up in the decor view. This must run before anything else in initCreate
     * touches the toolbar, tabs or pager, or those fields are still null.
     */
    private void initViews(View window) {
        toolBar = window.findViewById(R.id.toolBar);
        tabLayout = window.findViewById(R.id.tablayout);
        viewPager = window.findViewById(R.id.viewpager);
        titleText = window.findViewById(R.id.tvTopBarTitle);
    }

    public static void startAction(Context context, PetAllDeviceBean.DataBean been) {
        Intent intent = new Intent(context, PetChatActivity.class);
        Bundle bundle = new Bundle();
        // The key "all_device_bean" must match the one initCreate reads the bean back with.
        bundle.putSerializable("all_device_bean", been);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        toolBar.setBackgroundColor(getResources().getColor(R.color.pet_toolbar_bg));
        titleText.setTextColor(getResources().getColor(R.color.white));
        toolBar.setTitle(getString(R.string.pet_chat)).setLefticon(R.drawable.bn_back_white)
                .showLeftImage(true).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        }).showRightText(false).showRightImage(false);
        // This is read before the adapter is built, because page 0 is created from deviceBean. If
        // the extra is absent, null is passed on as it is.
        deviceBean = (PetAllDeviceBean.DataBean) getIntent().getSerializableExtra("all_device_bean");
        PetChatPagerAdapter adapter = new PetChatPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {


            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
            }
        });
        // This comes after setAdapter so the tabs are built from the adapter's page count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        // Optional starting page passed by the caller
        int jumpIndex = getIntent().getIntExtra("jumpIndex", -1);
        // -1 is the default when no jumpIndex extra is given, so the pager stays on page 0. Any
        // other value is passed on, so 2 opens the message page.
        if (jumpIndex != -1) {
            viewPager.setCurrentItem(jumpIndex);
        }
    }

    @Override
    public void onSuccess(BaseResponse data) {

    }

    @Override
    public void onError(int code) {

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_chat;
    }

    /**
     * Set once in initCreate and read by the adapter whenever it creates page 0.
     */
    private PetAllDeviceBean.DataBean deviceBean;

    /**
     * Pages map to positions as 0 nearby chat with the device bean, 1 friends and 2 message list.
     * getItem and getPageTitle must keep this same order, and getCount fixes it at three pages.
     */
    class PetChatPagerAdapter extends FragmentPagerAdapter {

        PetChatPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 1 or 2 falls through to the device chat fragment.
            if (position == 2) {
                return PetChatlistFragment.newInstance();
            } else if (position == 1) {
                return PetFriendFragment.newInstance();
            } else {
                return PetChatFragment.newInstance(deviceBean);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 2) {
                return getString(R.string.pet_message);
            } else if (position == 1) {
                return getString(R.string.pet_friends);
            }
            // Position 0, and any position not matched above, gets the nearby title.
            return getString(R.string.pet_nearby);
        }

        // Pages are kept alive; nothing is removed from the container
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A new presenter is built each time this is called, typed to the same view type the activity
     * declares.
     */
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }
}
