/*
 * Shows a received picture loaded with Glide from a path in the arguments, titled according to a
 * push type, with buttons to close, view, or save it. newInstance packs the type and path, and
 * onViewCreated reads them back to pick the title and start the load. The loaded image is kept in
 * the bitmap field for the save action. The view button hands the push type to a callback, and
 * saving writes the kept bitmap through Utils.saveBitmap and reports the outcome in a toast.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class PhotoDialog extends BaseDialogFragment {
    private TextView titleView;//标题
    private ImageView imageView;//图片
    /**
     * Same view as viewView; this typed reference is used to set visibility.
     */
    private Button viewButton;//查看视频提示按钮
    private Button saveButton;//保存图片按钮
    private View cancelView;//取消
    private View viewView;//查看视频
    private View saveView;//保存图片

    /**
     * Stays null until Glide delivers the image, so save does nothing before that or after a
     * failed load.
     */
    private Bitmap bitmap;
    /**
     * Overwritten in onViewCreated when arguments exist; getInt gives 0 if the key is missing.
     */
    private int pushType = 4;//查看视频查看图片类型
    private OnParamCallback paramCallback;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_recv_photo;
    }

    public static PhotoDialog newInstance(int type, String alarmPath) {
        PhotoDialog dialog = new PhotoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("push_type", type);
        bundle.putString("path", alarmPath);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        imageView = (ImageView) view.findViewById(R.id.ivPhoto);
        viewButton = (Button) view.findViewById(R.id.btnView);
        saveButton = (Button) view.findViewById(R.id.btnSave);
        cancelView = view.findViewById(R.id.btnCancel);
        viewView = view.findViewById(R.id.btnView);
        saveView = view.findViewById(R.id.btnSave);
        cancelView.setOnClickListener(v -> onCancelClicked(v));
        viewView.setOnClickListener(v -> onViewButtonClicked(v));
        saveView.setOnClickListener(v -> onSaveClicked(v));
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    private void onViewButtonClicked(View view) {
        onViewClicked(view);
    }

    private void onSaveClicked(View view) {
        onViewClicked(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            pushType = getArguments().getInt("push_type");
            // Type 4 selects the alarm title and any other value selects the plain receive title;
            // in both cases the view button is shown and the save button hidden.
            if (pushType == 4) {
                viewButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                titleView.setText(getString(R.string.photo_alarm_receive));
            } else {
                viewButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                titleView.setText(getString(R.string.photo_receive));
            }
            String alarmPath = getArguments().getString("path");
            // With a null path no load starts, bitmap stays null and the image view keeps what the
            // layout gives it.
            if (alarmPath != null) {
                // Glide.with(this) ties the request to the fragment's lifecycle; on a load error
                // the placeholder drawable is shown and onResourceReady is not called.
                Glide.with(this).asBitmap().load(alarmPath).apply(new RequestOptions().error(R.drawable.placeholder)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        // Kept apart from the image view so that the save branch has a bitmap to
                        // write.
                        bitmap = Bitmap.createBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
        }
    }

    public void setOnParamCallback(OnParamCallback paramCallback) {
        this.paramCallback = paramCallback;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSave:
                // A tap before the image has loaded is ignored and the dialog stays open.
                if (bitmap != null) {
                    try {
                        // A null result from saveBitmap counts as failure; success, failure and a
                        // thrown exception each show a toast and close the dialog.
                        if (Utils.saveBitmap(getActivity(), bitmap) == null) {
                            ToastUtil.show(getString(R.string.save_fail));
                        } else {
                            ToastUtil.show(getString(R.string.save_success));
                        }
                        dismiss();
                    } catch (Exception e) {
                        ToastUtil.show(getString(R.string.save_fail));
                        e.printStackTrace();
                        dismiss();
                    }
                }
                break;
            case R.id.btnView:
                if (paramCallback != null) {
                    // Passes the push type read from the arguments, or 4 when the dialog had none.
                    paramCallback.onConfirmParam(pushType);
                }
                dismiss();
                break;
        }
    }

    public interface OnParamCallback {
        void onConfirmParam(int pushType);
    }
}
