/*
 * Shows three device list pages in a tabbed pager below a search box. Each page is a
 * DeviceManageListFragment built with index 0 to 2. The pages report their counts back through
 * onLoadIndicator, which rebuilds the tab titles. Search text goes to the current page through
 * OnSearchListener, and selecting a page sends it the current query again. initCreate must bind
 * the views before initData builds the pager and attaches the text listener.
 */
package com.telnolio.iot.clw.mvp.ui.my.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.listener.OnSearchListener;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.location.fragment.DeviceManageListFragment;
import com.telnolio.iot.mvp.MvpPresenter;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceManageFragment extends ButterknifeFragment implements TextWatcher, DeviceManageListFragment.OnLoadIndicatorListener, ViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    private EditText searchEdit;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Stays empty until the first onLoadIndicator call, so until then the adapter shows empty tab
     * titles.
     */
    private List<String> pageTitles = new ArrayList<>(3);

    private void bindViews(View root) {
        tabLayout = (TabLayout) root.findViewById(R.id.tabs);
        searchEdit = (EditText) root.findViewById(R.id.txtSearch);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
    }

    private void setupViewPager() {
        // The adapter holds this fragment only weakly, so the adapter alone does not keep it
        // alive.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),new WeakReference<DeviceManageFragment>(this));
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 is above the three pages, so every page stays attached and the adapter's
        // list keeps pointing at live fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    public static DeviceManageFragment newInstance() {
        return new DeviceManageFragment();
    }

    /**
     * Builds all three pages up front and keeps them in a list indexed by pager position, so
     * getItem is a plain lookup.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>(3);
        private WeakReference<DeviceManageFragment> listenerRef;

        TabPagerAdapter(FragmentManager fm,WeakReference<DeviceManageFragment> ref) {
            super(fm);
            listenerRef=ref;
            for (int i = 0; i < 3; i++) {
                DeviceManageListFragment fragment = DeviceManageListFragment.newInstance(i);
                // During construction the reference still points to the hosting fragment, so every
                // page gets it as its load listener.
                fragment.setOnLoadIndicatorListener(listenerRef.get());
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After a state restore, FragmentPagerAdapter reuses a fragment the FragmentManager
            // already holds instead of calling getItem. Storing that fragment back in the list and
            // setting the listener again keeps both searches and load callbacks aimed at the page
            // actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof DeviceManageListFragment) {
                ((DeviceManageListFragment) fragment).setOnLoadIndicatorListener(listenerRef.get());
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            DeviceManageFragment fragment=listenerRef.get();
            // Titles are used only once all three exist. For example, before the first load, or if
            // the host has been collected, the title is "".
            if (fragment != null && fragment.pageTitles.size() == 3) {
                return fragment.pageTitles.get(position);
            }
            return "";
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Assumes each page implements OnSearchListener. A failed cast or any error from the
            // page is caught below and only printed. Empty text is passed as null. The text here
            // is not trimmed, so "  " is sent as is, while onPageSelected would send null for it.
            OnSearchListener listener=(OnSearchListener) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (listener!=null){
                listener.onSearch(TextUtils.isEmpty(s.toString())?null:s.toString());
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected void initCreate(View root, Bundle savedInstanceState) {
        super.initCreate(root, savedInstanceState);
        bindViews(root);
    }

    @Override
    protected void initData() {
        super.initData();
        setupViewPager();
        searchEdit.addTextChangedListener(this);
    }

    @Override
    public void onLoadIndicator(int innetOnlineNum, int innerOfflineNum, int outerNum) {
        // Rebuilds all three titles on every call. The device_status entries 0, 1 and 2 are paired
        // with the three counts in that order. For example, online count 4 fills the first title's
        // format.
        pageTitles.clear();
        pageTitles.add(String.format(getString(R.string.format_group_name),getResources().getStringArray(R.array.device_status)[0],innetOnlineNum));
        pageTitles.add(String.format(getString(R.string.format_group_name),getResources().getStringArray(R.array.device_status)[1],innerOfflineNum));
        pageTitles.add(String.format(getString(R.string.format_group_name),getResources().getStringArray(R.array.device_status)[2],outerNum));
        // TabLayout follows the pager's adapter, so this makes it read getPageTitle again.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Sends the trimmed box text again, so a page that was not current while the user typed
        // shows results for the same query.
        OnSearchListener listener=(OnSearchListener) pagerAdapter.getItem(position);
        if (listener!=null){
            listener.onSearch(TextUtils.isEmpty(searchEdit.getText().toString().trim())?null:searchEdit.getText().toString().trim());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_device_manager_location_list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
