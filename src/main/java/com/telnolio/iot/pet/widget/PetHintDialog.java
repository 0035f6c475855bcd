package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.os.Handler;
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
public class PetHintDialog extends BaseDialogFragment {
	/**
	 * Short hint dialog that has no buttons and dismisses itself.
	 */
	TextView hintView;
	private final Handler handler = new Handler();
	private final Runnable autoDismiss = new Runnable() {
		@Override
		public void run() {
			dismissAllowingStateLoss();
		}
	};

	/**
	 * 控件初始化
	 * 
	 * @param
	 */
	private void initViews(View rootView) {
		hintView = rootView.findViewById(R.id.tvHint);
	}

	/**
	 * 初始化入口
	 * 
	 * @param
	 * @return
	 */
	public static PetHintDialog newInstance(String hint) {
		Bundle bundle = new Bundle();
		bundle.putString("hintString", hint);
		PetHintDialog instance = new PetHintDialog();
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
		return R.layout.pet_hint_layout;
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
		// A view made again (a turn of the screen) posts its own close.
		handler.removeCallbacks(autoDismiss);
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
		// Expects creation through newInstance; without arguments this line throws.
		String hint = getArguments().getString("hintString");
		hintView.setText(hint);
		// Closes itself after 2000 ms, also when the host has saved its state meanwhile; the
		// Handler is created on the main thread, so the dismiss runs there.
		handler.postDelayed(autoDismiss, 2000);

	}
}
