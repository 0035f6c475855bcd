/*
 * Shows a hint text passed to newInstance in a dialog with one confirm button that closes it,
 * using the CustomDialog style and reapplying the dialog animation on each resume.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;

/**
 *
 * @brief .xml对应实体
 * 
 */
public class PetHintBigDialog extends BaseDialogFragment {
	private TextView hintView;
	private View confirmButton;

	/**
	 * 控件初始化
	 * 
	 * @param
	 */
	private void initViews(View rootView) {
		hintView = rootView.findViewById(R.id.tvHint);
		confirmButton = rootView.findViewById(R.id.tvConfirm);
		confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClicked(v);
			}
		});
	}

	/**
	 * 初始化入口
	 * 
	 * @param
	 * @return
	 */
	public static PetHintBigDialog newInstance(String hint) {
		// The text travels in the arguments and is read back in onViewCreated, after onCreateView
		// has bound the views.
		Bundle bundle = new Bundle();
		bundle.putString("hintString", hint);
		PetHintBigDialog instance = new PetHintBigDialog();
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * 获取Layout资源id
	 * 
	 * @retrun
	 */
	@Override
	protected int getResoureId() {
		return R.layout.pet_hint_big_layout;
	}

	@Override
	protected int getStyleId() {
		return R.style.CustomDialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initViews(v);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * 点击事件
	 * 
	 * @param
	 */

	private void onViewClicked(android.view.View v) {
		// Only the confirm id is handled, and it simply dismisses.
		switch (v.getId()) {
		case R.id.tvConfirm:
			dismiss();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setWindowAnimations(R.style.dialogAnim);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reads the arguments set by newInstance.
		String hint = getArguments().getString("hintString");
		hintView.setText(hint);
	}
}
