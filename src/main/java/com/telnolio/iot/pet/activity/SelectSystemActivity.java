/*
 * Lets the user choose the pet (0), watch (1) or car (2) system and opens that system's main
 * screen. A row tap or a user check on a box leads to selectSystem. selectSystem checks only the
 * chosen box and shows a loading dialog. It then requests pet home info, requests watch home info,
 * or, for car, stores the choice and leaves at once. The presenter replies in onSuccess or
 * onError, which store the chosen type and related binding data in ShareManager and open the
 * matching main screen. initView re-checks the previously stored choice and shows a back button
 * only when the hasBack extra is true.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;

public class SelectSystemActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
		implements BaseMvpView<BaseResponse> {

	private View petRow, watchRow, carRow;
	private CheckBox petCheckBox, watchCheckBox, carCheckBox;
	private View petCheckView, watchCheckView, carCheckView;

	/**
	 * Set when watch is chosen so that an error reply still opens the watch screen instead of
	 * showing a toast; cleared when leaving for watch.
	 */
	private boolean isToChangeWatchSystem = false;

	private PetLoadingDialog loadingDialog;

	private TextView titleText;
	private ToolBar toolBar;

	private void bindViews(View layout) {
		toolBar = layout.findViewById(R.id.toolBar);

		petCheckBox = layout.findViewById(R.id.cbPet);
		watchCheckBox = layout.findViewById(R.id.cbWatch);
		carCheckBox = layout.findViewById(R.id.cbCar);


		petRow = layout.findViewById(R.id.rlPet);
		watchRow = layout.findViewById(R.id.rlWatch);
		carRow = layout.findViewById(R.id.rlCar);

		petCheckView = layout.findViewById(R.id.cbPet);
		watchCheckView = layout.findViewById(R.id.cbWatch);
		carCheckView = layout.findViewById(R.id.cbCar);
		titleText = layout.findViewById(R.id.tvTopBarTitle);

		petRow.setOnClickListener(v -> onPetRowClick(v));
		watchRow.setOnClickListener(v -> onWatchRowClick(v));
		carRow.setOnClickListener(v -> onCarRowClick(v));
		// Setting a box from code also fires these listeners; onRadioCheck filters those calls
		// with isPressed.
		petCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPetCheckChanged(buttonView, isChecked));
		watchCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onWatchCheckChanged(buttonView, isChecked));
		carCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCarCheckChanged(buttonView, isChecked));
	}

	private void onPetRowClick(View v) {
		onRowClick(v);
	}

	private void onWatchRowClick(View v) {
		onRowClick(v);
	}

	private void onCarRowClick(View v) {
		onRowClick(v);
	}

	private void onPetCheckChanged(CompoundButton buttonView, boolean isChecked) {
		onRadioCheck(buttonView, isChecked);
	}

	private void onWatchCheckChanged(CompoundButton buttonView, boolean isChecked) {
		onRadioCheck(buttonView, isChecked);
	}

	private void onCarCheckChanged(CompoundButton buttonView, boolean isChecked) {
		onRadioCheck(buttonView, isChecked);
	}

	/**
	 * Maps each row's id to its system index.
	 */
	private void onRowClick(View v) {
		switch (v.getId()) {
			case R.id.rlPet:
				selectSystem(0);
				break;
			case R.id.rlWatch:
				selectSystem(1);
				break;
			case R.id.rlCar:
				selectSystem(2);
				break;
		}
	}

	private void selectSystem(int system) {
		// The dialog is shown for every choice, including car, which finishes at once; onDestroy
		// dismisses whatever is still showing.
		loadingDialog = new PetLoadingDialog(this);
		loadingDialog.show();
		switch (system) {
			case 0:
				// The boxes being unchecked here are not pressed, so their listeners return early
				// in onRadioCheck and selection does not recurse.
				petCheckBox.setChecked(true);
				watchCheckBox.setChecked(false);
				carCheckBox.setChecked(false);
				UserInfo userInfo = ShareManager.getUserInfo();
				getPresenter().getPetsHomeInfo(userInfo.getData().getUid());
				return;
			case 1:
				petCheckBox.setChecked(false);
				watchCheckBox.setChecked(true);
				carCheckBox.setChecked(false);
				// Set before the request so that onError can tell a watch switch apart from a pet
				// request.
				isToChangeWatchSystem = true;
				getPresenter().getHomeInfo();

				break;
			case 2:
				petCheckBox.setChecked(false);
				watchCheckBox.setChecked(false);
				carCheckBox.setChecked(true);
				// Car needs no server data: the type is stored and the main screen opened right
				// away.
				ShareManager.setSystemSelectType(2);
				MainActivity.startAction(SelectSystemActivity.this, null);
				finish();
				break;
		}
	}

	@Override
	protected void initCreate(Bundle savedInstanceState) {
		super.initCreate(savedInstanceState);
		bindViews(getWindow().getDecorView());
	}

	public static void startAction(Context mContext, boolean hasBack) {
		Intent intent = new Intent(mContext, SelectSystemActivity.class);
		intent.putExtra("hasBack", hasBack);
		mContext.startActivity(intent);
	}

	@Override
	protected int getRootLayoutId() {
		return R.layout.select_system;
	}

	@Override
	protected void initView() {
		super.initView();
		// Defaults to false, which hides the back button.
		boolean hasBack = getIntent().getBooleanExtra("hasBack", false);
		Window window = getWindow();
		int visibility = window.getDecorView().getSystemUiVisibility();
		int newVis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		newVis |= visibility;
		window.getDecorView().setSystemUiVisibility(newVis);
		window.setStatusBarColor(Color.WHITE);
		toolBar.setBackgroundColor(getResources().getColor(R.color.white));
		titleText.setTextColor(getResources().getColor(R.color.pet_normal));
		toolBar.setTitle(getString(R.string.select_system))
				.showRightText(false)
				.showRightImage(false);
		if (hasBack) {
			toolBar.setLefticon(R.drawable.bn_back)
					.showLeftImage(true)
					.setOnLeftImageListener(new ToolBar.OnLeftListener() {
						@Override
						public void onClick() {
							finish();
						}
					});
		} else {
			toolBar.showLeftImage(false);
		}

		// Restores the last stored choice without triggering a selection, because the box is not
		// pressed; any stored value other than 0, 1 or 2 leaves every box unchecked.
		int lastSelected = ShareManager.getSystemSelecteType();
		if (lastSelected == 0) {
			petCheckBox.setChecked(true);
		}
		if (lastSelected == 1) {
			watchCheckBox.setChecked(true);
		}
		if (lastSelected == 2) {
			carCheckBox.setChecked(true);
		}

	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
		super.onDestroy();
	}

	@Override
	public void onError(int code) {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = null;
		// Even a failed watch request switches to the watch system; the bind type then records how
		// it failed.
		if (isToChangeWatchSystem) {
			ShareManager.setSystemSelectType(1);
			// Error code 0 gives bind type 0 and any other code gives 2; a successful watch reply
			// stores 1.
			int bindType = code == 0 ? 0 : 2;
			WatchLoginInfo info = ShareManager.getWatchLoginInfo();
			info.setBindType(bindType);
			ShareManager.saveWatchLoginInfo(info);

			WatchMainActivity.startAction(SelectSystemActivity.this, null);
			isToChangeWatchSystem = false;
			finish();
		} else {
			// A pet request failure only shows a toast and stays here, with the pet box left
			// checked.
			ToastUtil.show(getString(R.string.data_is_exception));
		}
	}

	public void onRadioCheck(CompoundButton buttonView, boolean isChecked) {
		// Only changes made by the user's own press select a system; programmatic setChecked calls
		// stop here.
		if (!buttonView.isPressed()) {
			return;
		}
		switch (buttonView.getId()) {
			case R.id.cbCar:
				selectSystem(2);
				break;
			case R.id.cbPet:
				selectSystem(0);
				break;
			case R.id.cbWatch:
				selectSystem(1);
				break;
		}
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
		// The reply is told apart by its runtime type; a pet reply is a PetHomeBean and a watch
		// reply a HomeInfoBean, and any other type only closes the dialog.
		if (data instanceof PetHomeBean) {
			ShareManager.setSystemSelectType(0);
			UserInfo userInfo = ShareManager.getUserInfo();
			UserInfo.DataBean userBean = userInfo.getData();
			// The reply's rescode is saved into the stored user info as the pet bind code before
			// the pet main screen opens.
			userBean.setPetBindCode(((PetHomeBean) data).getRescode());
			userInfo.setData(userBean);
			ShareManager.saveUserInfo(userInfo);
			PetMainActivity.startAction(SelectSystemActivity.this, null);
			finish();
		} else if (data instanceof HomeInfoBean) {
			ShareManager.setSystemSelectType(1);
			WatchLoginInfo info = ShareManager.getWatchLoginInfo();
			// A successful watch reply stores bind type 1.
			info.setBindType(1);
			ShareManager.saveWatchLoginInfo(info);

			WatchMainActivity.startAction(SelectSystemActivity.this, null);
			isToChangeWatchSystem = false;
			finish();
		}
	}
}
