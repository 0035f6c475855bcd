/*
 * Lists the device's type-9 messages, newest first, and shows a resolved address for each row.
 * initCreate reads the device IMEI and pet name from the intent, falling back to the stored pet
 * login info. It then styles the bars, builds an adapter over msgs, shows a loading dialog and
 * asks the presenter for the messages. The presenter answers through onSuccess or onError, and
 * both close the dialog. Binding each row starts an asynchronous reverse-geocode request, and a
 * per-view tag token keeps late results out of recycled rows.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;

public class PetWakeMsgActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
		implements BaseMvpView<BaseResponse> {

	private RecyclerView msgList;
	/**
	 * The adapter is built over this list, so onSuccess refills this same list in place and then
	 * notifies the adapter.
	 */
	private ArrayList msgs = new ArrayList();

	private BaseQuickAdapter adapter;

	/**
	 * Comes from the intent extra, else the login name. The adapter replaces a remaining null with
	 * the default name the first time a row binds.
	 */
	private String petName = null;

	private PetLoginInfo loginInfo;

	private TextView topBarTitle;
	private ToolBar toolBar;

	private PetLoadingDialog loadingDialog;

	private void findViews(View layout) {
		toolBar = layout.findViewById(R.id.toolBar);
		msgList = layout.findViewById(R.id.rvMsglist);
		topBarTitle = layout.findViewById(R.id.tvTopBarTitle);
	}

	private void showLocationHint(View view, String petName, String location) {
		TextView hintText = view.findViewById(R.id.tvHint);
		hintText.setText(String.format(getString(R.string.pet_wake_location), petName, location));
	}

	/**
	 * Asynchronous: the callback writes into the passed item view only if that view has not been
	 * rebound to another row by the time the address arrives.
	 */
	private void resolveAddress(double lat, double lng, View view, String petName) {
		// A fresh identity token for each binding. Example: a view bound to item A is recycled for
		// item B before A's address arrives; the tag now holds B's token, so A's result is
		// dropped.
		Object token = new Object();
		view.setTag(R.id.tvHint, token);
		PetPresenter.GeoCallBack geoCallBack = result -> {
			if (view.getTag(R.id.tvHint) == token) {
				showLocationHint(view, petName, result);
			}
		};
		getPresenter().getGeneralGeoAddressDisposable(lat, lng, geoCallBack);
	}

	@Override
	protected int getRootLayoutId() {
		return R.layout.layout_pet_msgcenter_general_list;
	}

	/**
	 * Both extras may be omitted or null; initCreate then falls back to the stored login info.
	 */
	public static void startAction(Context mContext, String deviceImei, String petName) {
		Intent intent = new Intent(mContext, PetWakeMsgActivity.class);
		intent.putExtra("device_imei", deviceImei);
		intent.putExtra("pet_name", petName);
		mContext.startActivity(intent);
	}

	@Override
	protected void initCreate(Bundle savedInstanceState) {
		super.initCreate(savedInstanceState);
		findViews(getWindow().getDecorView());
		Window window = getWindow();
		// OR-ing in the light-status-bar flag keeps the flags already set while switching to dark
		// status icons for the white bar.
		int visibility = window.getDecorView().getSystemUiVisibility();
		int newVis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		newVis |= visibility;
		window.getDecorView().setSystemUiVisibility(newVis);
		window.setStatusBarColor(Color.WHITE);
		loginInfo = ShareManager.getPetLoginInfo();
		String deviceImei = getIntent().getStringExtra("device_imei");
		// The IMEI is used only for the message request below.
		if (deviceImei == null) {
			deviceImei = ShareManager.getPetLoginInfo().getImei();
		}

		petName = getIntent().getStringExtra("pet_name");
		if (petName == null) {
			petName = loginInfo.getName();
		}
		toolBar.setBackgroundColor(getResources().getColor(R.color.white));
		topBarTitle.setTextColor(getResources().getColor(R.color.pet_normal));
		toolBar.setTitle(getString(R.string.pet_wake_log))
				.setLefticon(R.drawable.bn_back)
				.showLeftImage(true)
				.setOnLeftImageListener(new ToolBar.OnLeftListener() {
					@Override
					public void onClick() {
						finish();
					}
				})
				.showRightText(false)
				.showRightImage(false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		msgList.setLayoutManager(layoutManager);
		adapter = new BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder>(R.layout.pet_item_pos_msg, msgs) {
			@Override
			protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {
				bindMessage(helper, item);
			}

			protected void bindMessage(BaseViewHolder helper, MessageBean.DataBean item) {
				// Writes the activity field, so the fallback name sticks for every later row and
				// address hint.
				if (petName == null) {
					petName = getString(R.string.pet_default_name);
				}
				// Times are rendered in the timezone stored in the login info, not the phone's.
				helper.setText(R.id.tvTime, ToolUtil.getTimeByTimeZone(loginInfo.getTimezone(), "yyyy/MM/dd HH:mm:ss", item.getAddTime()));
				helper.setText(R.id.tvTitle, getString(R.string.pet_wake_notify));
				resolveAddress(item.getAlarmLat(), item.getAlarmLng(), helper.itemView, petName);
			}
		};

		msgList.setAdapter(adapter);

		loadingDialog = new PetLoadingDialog(this);
		loadingDialog.show();
		// Requests message type 9 for the stored user id and this IMEI; the reply arrives in
		// onSuccess or onError.
		getPresenter().getMessageByMessType(9, ShareManager.getUserInfo().getData().getUid(), deviceImei);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onError(int code) {
		// On failure only the dialog is closed; no message is shown and the list keeps its
		// previous contents.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
	}

	@Override
	public PetPresenter<BaseMvpView> createPresenter() {
		return new PetPresenter<>();
	}

	@Override
	public void onSuccess(BaseResponse data) {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;

		// Only a MessageBean with status 0 and non-null data replaces the list; any other response
		// just closes the dialog.
		if (data instanceof MessageBean) {
			MessageBean bean = (MessageBean) data;
			if (bean.getStatus() == 0) {
				if (bean.getData() != null) {
					msgs.clear();
					msgs.addAll(bean.getData());
					// The server order is reversed for display: data [a, b, c] shows as c, b, a.
					Collections.reverse(msgs);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
