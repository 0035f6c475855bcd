/*
 * Shows a small top-left dialog with a search box and three tabbed pages of LocationListFragment
 * (indexes 0 to 2), whose tab titles carry counts. The pager adapter creates the fragments and
 * gives each a weakly referenced pointer to this dialog as its load listener. When a fragment
 * reports its three counts, onLoadIndicator rebuilds the titles and refreshes the tabs. Typing in
 * the search box and switching pages both push the current query to the visible page through
 * OnSearchListener. setupViewPager must run after bindViews, because the text and page callbacks
 * use the adapter it creates.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.listener.OnSearchListener;
import com.telnolio.iot.clw.mvp.ui.location.fragment.LocationListFragment;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LocationListDialog extends BaseDialogFragment implements TextWatcher,
        LocationListFragment.OnLoadIndicatorListener,
        ViewPager.OnPageChangeListener {

    /**
     * Holds the three tab titles. It stays empty until onLoadIndicator runs, and until it has
     * exactly three entries getPageTitle returns empty strings.
     */
    private List titles = new ArrayList(3);
    EditText searchEditText;
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout contentLayout;
    private LocationPagerAdapter pagerAdapter;

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        searchEditText = view.findViewById(R.id.txtSearch);
        viewPager = view.findViewById(R.id.viewpager);
        contentLayout = view.findViewById(R.id.llContent);
    }

    private void setupViewPager() {
        pagerAdapter = new LocationPagerAdapter(getChildFragmentManager(), new WeakReference<LocationListFragment.OnLoadIndicatorListener>(this));
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 5 keeps every page attached, so the fragments and their
        // loaded data survive tab switches.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(this);
        // setupWithViewPager builds the tabs from getPageTitle and rebuilds them whenever the
        // adapter reports a data change.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static LocationListDialog newInstance() {
        return new LocationListDialog();
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // The visible page gets the whole text, or null when the text is empty; unlike
            // onPageSelected, this text is not trimmed. The cast assumes the page implements
            // OnSearchListener. Any exception is printed and the search is skipped.
            OnSearchListener listener = (OnSearchListener) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (listener != null) {
                listener.onSearch(TextUtils.isEmpty(s.toString()) ? null : s.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onLoadIndicator(int finishNum, int runNum, int other) {
        // Pairs the first three device_status entries with finishNum, runNum and other, in that
        // order, so exactly three titles exist. notifyDataSetChanged then makes the tabs reread
        // them through getPageTitle.
        titles.clear();
        String[] deviceStatus = getResources().getStringArray(R.array.device_status);
        titles.add(String.format(getString(R.string.format_group_name), deviceStatus[0], finishNum));
        titles.add(String.format(getString(R.string.format_group_name), deviceStatus[1], runNum));
        titles.add(String.format(getString(R.string.format_group_name), deviceStatus[2], other));
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reapplies the trimmed search text to the newly selected page, so it matches a query
        // typed while another page was visible. Blank text becomes null.
        OnSearchListener listener = (OnSearchListener) pagerAdapter.getItem(position);
        if (listener != null) {
            listener.onSearch(TextUtils.isEmpty(searchEditText.getText().toString().trim()) ? null :
                    searchEditText.getText().toString().trim());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes this fragment the dialog's dismiss and cancel listener.
        getDialog().setOnDismissListener(this);
        getDialog().setOnCancelListener(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Both lines work on the object getAttributes returns, so the animation set here is
            // part of the params applied below.
            window.getAttributes().windowAnimations = R.style.dialogHomeListAnim;
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.START);
            // x is 20 raw pixels, while y converts 35 dp to pixels. Both offsets are measured from
            // the top-start corner set by the gravity.
            params.x = 20;
            params.y = (int) ScreenUtil.dp2px(35.0F);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
        searchEditText.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_location_list;
    }

    @Override
    protected int getStyleId() {
        return R.style.dialogNot;
    }

    /**
     * Always three pages. The list built in the constructor is overwritten in instantiateItem with
     * the instance the FragmentManager actually uses.
     */
    private static class LocationPagerAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList(3);
        private WeakReference dialogRef;

        LocationPagerAdapter(FragmentManager fm, WeakReference ref) {
            super(fm);

            this.dialogRef = ref;
            for (int i = 0; i < 3; i++) {
                LocationListFragment listFragment = LocationListFragment.newInstance(i);
                // dialogRef.get() returns null once the dialog has been collected, and the
                // fragment then gets a null listener.
                listFragment.setOnLoadIndicatorListener((LocationListFragment.OnLoadIndicatorListener) dialogRef.get());
                fragments.add(listFragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager can return a restored fragment instead of the
            // one built in the constructor. Storing it back and rewiring the listener keeps
            // getItem, the search calls and the count callbacks aimed at the page on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof LocationListFragment) {
                ((LocationListFragment) fragment).setOnLoadIndicatorListener((LocationListFragment.OnLoadIndicatorListener) dialogRef.get());
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            LocationListDialog dialog = (LocationListDialog) dialogRef.get();
            String title;
            // Returns an empty title when the dialog is gone, or when titles does not yet hold
            // exactly three entries.
            if (dialog == null) {
                title = "";
            } else if (dialog.titles.size() != 3) {
                title = "";
            } else {
                title = (String) dialog.titles.get(position);
            }
            return title;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
