/*
 * Drop-down menu pinned near the top-right corner with two entries, each calling its own callback
 * method and then closing. onResume positions the window, and onViewCreated wires the two entries
 * to onViewClicked.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.ScreenUtil;

public class QueryPoliceDialog extends BaseDialogFragment {
    /**
     * Optional; with none set, either entry only closes the menu.
     */
    private OnParamCallback paramCallback;


    @Override
    protected int getResoureId() {
        return R.layout.pop_call_police;
    }

    @Override
    protected int getStyleId() {
        return R.style.dialogNot;
    }

    public static QueryPoliceDialog newInstance() {
        return new QueryPoliceDialog();
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the fragment, which DialogFragment makes a dismiss and cancel listener, on
        // the dialog each time it resumes.
        getDialog().setOnDismissListener(this);
        getDialog().setOnCancelListener(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.dialogHomeListAnim;  //设置弹性显示动画
            WindowManager.LayoutParams params = window.getAttributes();
            // With right and top gravity, x is measured from the right edge and y from the top. So
            // x = 0 keeps the window flush right, and y moves it down by the ScreenUtil.dp2px
            // result for 55, cut to an int.
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            params.x = 0;
            params.y = (int) ScreenUtil.dp2px(55.0F);
            // Needed because the attributes were edited in place; this applies the animation and
            // offsets to the window.
            window.setAttributes(params);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.tvAllRead).setOnClickListener(v -> onAllReadClicked(v));
        view.findViewById(R.id.tvAllAlarms).setOnClickListener(v -> onAllAlarmsClicked(v));
    }

    public void setOnParamCallback(OnParamCallback paramCallback) {
        this.paramCallback = paramCallback;
    }

    public interface OnParamCallback {
        void onConfirmAllAsRead();

        void onCheckAllAlarm();
    }

    private void onAllReadClicked(View view) {
        onViewClicked(view);
    }

    private void onAllAlarmsClicked(View view) {
        onViewClicked(view);
    }

    /**
     * tvAllRead calls onConfirmAllAsRead and tvAllAlarms calls onCheckAllAlarm; the menu closes
     * after either, with or without a callback.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAllRead:
                if (paramCallback != null) {
                    paramCallback.onConfirmAllAsRead();
                }
                dismiss();
                break;
            case R.id.tvAllAlarms:
                if (paramCallback != null) {
                    paramCallback.onCheckAllAlarm();
                }
                dismiss();
                break;
        }
    }
}
