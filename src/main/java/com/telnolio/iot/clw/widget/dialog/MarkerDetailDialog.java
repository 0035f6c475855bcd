/*
 * Shows a detail panel for a map marker, with a playback link and a close icon. onCreateView binds
 * nine text views and both controls, and the controls route through onViewClicked. Playback
 * notifies the listener set with setOnMarkerDetailClickListener and then dismisses, while close
 * only dismisses. The text views are bound here, but nothing in this class writes to them.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class MarkerDetailDialog extends BaseDialogFragment {

    TextView deviceNameText;
    TextView speedText;
    TextView elevationText;
    TextView timeText;
    TextView mileageText;
    TextView statusText;
    TextView alarmText;
    TextView electricQuantityText;
    TextView addrsText;
    private View playbackView;
    private View closeView;

    private OnMarkerDetailClickListener clickListener;

    private void bindViews(View view) {
        deviceNameText = view.findViewById(R.id.tvDeviceName);
        speedText = view.findViewById(R.id.tvSpeed);
        elevationText = view.findViewById(R.id.tvElevation);
        timeText = view.findViewById(R.id.tvTime);
        mileageText = view.findViewById(R.id.tvMileage);
        statusText = view.findViewById(R.id.tvStatus);
        alarmText = view.findViewById(R.id.tvAlarm);
        electricQuantityText = view.findViewById(R.id.tvElectricQuantity);
        addrsText = view.findViewById(R.id.tvAddrs);
        playbackView = view.findViewById(R.id.tvPlayback);
        closeView = view.findViewById(R.id.ivClose);

        playbackView.setOnClickListener((View v) -> onPlaybackClicked(v));
        closeView.setOnClickListener((View v) -> onCloseClicked(v));
    }

    private void onPlaybackClicked(View v) {
        onViewClicked(v);
    }

    private void onCloseClicked(View v) {
        onViewClicked(v);
    }
    public static MarkerDetailDialog newInstance() {
        return new MarkerDetailDialog();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPlayback:
                // The listener runs before dismiss. Without one, playback only closes the panel.
                if (clickListener != null) {
                    clickListener.onPlaybackClick();
                }
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            default:
                break;

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle only affects a dialog created after the call, so it must run before
        // super.onCreateDialog, which builds the dialog with the dialogNot theme.
        setStyle(STYLE_NORMAL, R.style.dialogNot);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setOnMarkerDetailClickListener(OnMarkerDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_marker_detail;
    }


    public interface OnMarkerDetailClickListener {
        void onPlaybackClick();
    }


}
