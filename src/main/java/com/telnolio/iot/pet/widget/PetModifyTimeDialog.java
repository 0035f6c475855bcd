/*
 * Shows an hour-and-minute wheel picker inside a dialog and hands the chosen time to a listener on
 * Confirm. The factory stores an optional starting hour and minute in the arguments. onViewCreated
 * builds a Calendar from them, or from the current time when there are none, and seeds the hour
 * and minute fields and the picker from it. It then shows the picker inside the dialog's time
 * layout. Each wheel change rewrites hour and minute, so Confirm reports whatever the wheels last
 * showed. The presenter callbacks do nothing here.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetTimeReportActivity;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class PetModifyTimeDialog extends ButterknifeDialog<BaseMvpView, PetPresenter<BaseMvpView>>
implements BaseMvpView<BaseResponse> {
    private LinearLayout timeLayout;

    private View cancelButton;
    private View confirmButton;

    /**
     * Hold the latest selection; they are seeded in onViewCreated and updated by the picker's
     * change listener.
     */
    private int hour;
    private int minute;
    private OnResultListener resultListener;

    public static PetModifyTimeDialog newInstance(OnResultListener listener, PetTimeReportActivity.TimeBean timeBean) {
        PetModifyTimeDialog dialog = new PetModifyTimeDialog();
        Bundle bundle = new Bundle();
        // Arguments are set only when a time bean is given. A null bean leaves getArguments null,
        // and the picker then starts at the current time.
        if (timeBean != null) {
            bundle.putInt("hour", timeBean.getHour());
            bundle.putInt("minute", timeBean.getMinute());
            dialog.setArguments(bundle);
        }
        dialog.setOnResultListener(listener);
        return dialog;
    }

    private void bindViews(View view) {
        timeLayout = view.findViewById(R.id.llTime);
        cancelButton = view.findViewById(R.id.tvCancel);
        confirmButton = view.findViewById(R.id.tvConfirm);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvConfirm) {
            // The dialog is dismissed before the listener runs, and the values reported are the
            // fields last written by the wheels.
            dismiss();
            if (resultListener != null) {
                resultListener.onResult(hour, minute);
            }
        }
    }
    private void onCancelClick(View v) {
        onViewClicked(v);
    }
    private void onConfirmClick(View v) {
        onViewClicked(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

        Bundle bundle = getArguments();

        // Only hour and minute are overwritten here; the date, seconds and milliseconds stay those
        // of the current moment.
        Calendar selectedDate = Calendar.getInstance();
        if (bundle != null) {
            selectedDate.set(Calendar.HOUR_OF_DAY, bundle.getInt("hour"));
            selectedDate.set(Calendar.MINUTE, bundle.getInt("minute"));
        }

        hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        minute = selectedDate.get(Calendar.MINUTE);

        Calendar startDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        // The end of the selectable range is the current date and time moved one year ahead; the
        // selected date is the start.
        startDate.set(Calendar.YEAR, year + 1);

        // The type flags turn on only the fourth and fifth wheels, hour and minute, and all labels
        // are empty. The picker is placed into timeLayout instead of its own window. Neither
        // outside taps nor Back can cancel the picker itself.
        BasePickerView mTimePickerView = new TimePickerBuilder(getActivity(), null)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View view) {

                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // A fresh Calendar is built for each change, and only its hour and minute
                        // are kept.
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.setTime(date);
                        hour = selectedDate.get(Calendar.HOUR_OF_DAY);
                        minute = selectedDate.get(Calendar.MINUTE);
                        Log.v("PetModifyTimeDialog", "selTime:" + hour + ":" + minute);
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "", "", "")
                .setDividerType(WheelView.DividerType.NONE)
                .setBgResource(R.drawable.time_shape_bg)
                .setLineSpacingMultiplier(1.1f)
                .setTextColorCenter(getResources().getColor(R.color.colorAccent))
                .setTextColorOut(getResources().getColor(R.color.colorBg1Stroke))
                .setContentTextSize(24)
                .setDate(selectedDate)
                .setRangDate(selectedDate, startDate)
                .setDecorView(timeLayout)
                .setOutSideColor(getResources().getColor(R.color.colorBg1))
                .setOutSideCancelable(false)
                .build();
        mTimePickerView.setKeyBackCancelable(false);
        mTimePickerView.show();
    }

    public void setOnResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    @NonNull
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {

    }

    @Override
    public void onError(int errCode) {

    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_modify_time_layout;
    }

    /**
     * Receives the hour of day (0..23) and the minute shown on the wheels when Confirm is pressed.
     */
    public interface OnResultListener {
        void onResult(int hour, int minute);
    }
}
