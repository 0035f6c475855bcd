/*
 * Hosts three management pages in a ViewPager under a TabLayout: devices at position 0, groups at
 * 1 and child accounts at 2. The header add control changes with the selected tab. On page 0 an
 * icon asks for camera permission and then opens AddDeviceActivity; on the other pages a text
 * button forwards the tap to that page through MyFragmentPagerAdapter.addItemToPage. The adapter
 * keeps its own references to the page fragments so that those forwarded taps can reach them. The
 * back area finishes the host activity.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.AddDeviceActivity;
import com.telnolio.iot.clw.mvp.ui.my.fragment.ChildAccountManageFragment;
import com.telnolio.iot.clw.mvp.ui.my.fragment.DeviceManageFragment;
import com.telnolio.iot.clw.mvp.ui.my.fragment.GroupManageFragment;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class MyFragment extends ButterknifeFragment {

	private RelativeLayout backLayout;
	private ImageView addImage;
	private TextView addText;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private MyFragmentPagerAdapter pagerAdapter = null;
    /**
     * Create a new instance of the Fragment
     * @return a new fragment instance
     */
    public static MyFragment newInstance() {
    	return new MyFragment();
    }

	/**
	 * Looks up the tab strip, pager, add controls and back area; the add icon and label handlers
	 * both dispatch through onViewClicked by view id.
	 */
	private void initViews(View view) {
		tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);

		addImage = (ImageView) view.findViewById(R.id.ivAdd);
		addText = (TextView) view.findViewById(R.id.tvAdd);

		backLayout = (RelativeLayout) view.findViewById(R.id.rlBack);

		addIcon = view.findViewById(R.id.ivAdd);
		addLabel = view.findViewById(R.id.tvAdd);
		addIcon.setOnClickListener(this::onAddIconClicked);
		addLabel.setOnClickListener(this::onAddLabelClicked);
	}

	private View addIcon;
	private View addLabel;

	private void onAddIconClicked(View v) {
		onViewClicked(v);
	}

	private void onAddLabelClicked(View v) {
		onViewClicked(v);
	}

	private void onBackClicked(View v) {
		if (null != getActivity()) {
			getActivity().finish();
		}
	}

	@Override
	protected void initCreate(View view, Bundle savedInstanceState) {
		super.initCreate(view, savedInstanceState);
		initViews(view);
		// The pager adapter is built on the activity's support FragmentManager. The offscreen
		// limit of 1 keeps one neighbouring page on each side alive.
		pagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(1);

		tabLayout.setupWithViewPager(viewPager);
		// The tab selected at setup gets its custom view here, because the listener added below
		// only reacts to later changes.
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
		backLayout.setOnClickListener(this::onBackClicked);
	}

	/**
	 * A selected tab gets an inflated custom view carrying its title; an unselected tab drops it
	 * and falls back to its default view. Selection also sets the add control: the icon on
	 * position 0, and text elsewhere, labelled group_management_add_right_text on 1 and add on 2.
	 */
	private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
		if (isSelect) {
			View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_select, null);
			TextView tvTabTitle = tabView.findViewById(R.id.tvTabTitle);
			tvTabTitle.setText(tab.getText());
			tab.setCustomView(tabView);
			int position = tab.getPosition();
			if (position == 0) {
				addImage.setVisibility(View.VISIBLE);
				addText.setVisibility(View.GONE);
			} else {
				if (position == 1) {
					addText.setText(R.string.group_management_add_right_text);
				} else {
					addText.setText(R.string.add);
				}
				addText.setVisibility(View.VISIBLE);
				addImage.setVisibility(View.GONE);
			}
		} else {
			tab.setCustomView(null);
		}
	}

	@Override @NonNull public MvpPresenter createPresenter() {
		return new MyPresenter<>();
	}

	private void onViewClicked(View view) {
		int viewId = view.getId();
		// Adding a device needs the camera permission; a denial does nothing.
		if (viewId == R.id.ivAdd) {
			BaseActivity.requestPermission(new String[]{"android.permission.CAMERA"}, new RequestPermisListener() {

				@Override public void onDenide(List<String> deniedList) {

				}

				@Override public void onGranted() {
					AddDeviceActivity.startAction(getActivity());
				}
			}, getString(R.string.permission_apply), getString(R.string.camera_scan_permission_apply));
		} else if (viewId == R.id.tvAdd) {
			// Forwards to the page at the selected tab; position 0 has no branch in addItemToPage.
			if (null != pagerAdapter) {
				int position = tabLayout.getSelectedTabPosition();
				pagerAdapter.addItemToPage(position);
			}
        }
	}

	@Override protected int getRootLayoutId() {
		return R.layout.fragment_my1;
	}

	/**
	 * Page fragments are created lazily in getItem and kept in fields. instantiateItem also
	 * records restored ones, so addItemToPage can call into whichever instance is live.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private DeviceManageFragment deviceFragment = null;
		private GroupManageFragment groupFragment = null;
		private ChildAccountManageFragment childAccountFragment = null;

		MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Calls a page only once getItem or instantiateItem has created or restored it; before that
		 * the tap is dropped.
		 */
		public void addItemToPage(int position) {
			if (1 == position) {
				if (null != groupFragment) {
					groupFragment.addDeviceGroup();
				}
			} else if (2 == position) {
				if (null != childAccountFragment) {
					childAccountFragment.addChildAccount();
				}
			}
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 1 and 2 map to groups and child accounts; every other position, including
			// 0, returns the device page.
			if (1 == position) {
				if (null == groupFragment) {
					groupFragment = GroupManageFragment.newInstance();
				}
				return groupFragment;
			} else if (2 == position) {
				if (null == childAccountFragment) {
					childAccountFragment = ChildAccountManageFragment.newInstance();
				}
				return childAccountFragment;
			}

			if (null == deviceFragment) {
				deviceFragment = DeviceManageFragment.newInstance();
			}
			return deviceFragment;
		}

		@Override
		public int getCount() {
			// Fixed at three pages, matching the mappings in getItem and getPageTitle.
			return 3;
		}

		/**
		 * Caches restored pages too, since those are reused by tag without calling getItem.
		 */
		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item instanceof GroupManageFragment) {
				groupFragment = (GroupManageFragment) item;
			} else if (item instanceof ChildAccountManageFragment) {
				childAccountFragment = (ChildAccountManageFragment) item;
			} else if (item instanceof DeviceManageFragment) {
				deviceFragment = (DeviceManageFragment) item;
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow the same mapping as getItem, with the device page title as the
			// fallback.
			if (1 == position) {
				return MyFragment.this.getString(R.string.my_title_b);
			} else if (2 == position) {
				return MyFragment.this.getString(R.string.my_title_c);
			}
			return MyFragment.this.getString(R.string.main_my_title);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
}
