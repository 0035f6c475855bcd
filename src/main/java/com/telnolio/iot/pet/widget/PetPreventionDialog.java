/*
 * Collects a short text and an optional picked image, then hands both to a callback on Confirm.
 * Tapping the upload image asks for camera and media permissions, chosen by Android version. Once
 * they are granted it opens a single-image gallery, remembers the picked file's path and shows the
 * file as a 100x100 thumbnail in the same image view. Cancel only closes the dialog. Confirm
 * passes the remembered path, which stays null when nothing was picked, and the trimmed text to
 * the callback set through setPreventionCallback, then closes.
 */
package com.telnolio.iot.pet.widget;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PetPreventionDialog extends BaseDialogFragment {
    EditText preventionInput;
    ImageView uploadIcon;
    private View uploadButton;
    private View cancelButton;
    private View confirmButton;

    public static PetPreventionDialog newInstance() {
        return new PetPreventionDialog();
    }

    private void bindViews(View view) {
        preventionInput = view.findViewById(R.id.etPrevention);
        // The icon and the upload button are the same view, so the thumbnail replaces the image of
        // the view that was tapped.
        uploadIcon = view.findViewById(R.id.ivUpload);

        uploadButton = view.findViewById(R.id.ivUpload);
        cancelButton = view.findViewById(R.id.tvCancel);
        confirmButton = view.findViewById(R.id.tvConfirm);
        uploadButton.setOnClickListener(v -> onUploadClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivUpload) {
            String[] permisString = null;
            // Android 13 and later asks for the media-images permission, and older versions ask
            // for external storage read and write instead. Camera is requested in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permisString = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA
                };
            } else {
                permisString = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }

            // The request goes through the hosting activity helper with a title string and an
            // explanation string. A denial does nothing and leaves any earlier image in place.
            BaseActivity.requestPermission(permisString, new RequestPermisListener() {
                @Override
                public void onGranted() {
                    PictureSelector.create(getActivity())
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // An empty result leaves the previous path and thumbnail
                                    // unchanged; otherwise only the first entry is used.
                                    if (!result.isEmpty()) {
                                        // A later pick overwrites this path, so Confirm reports
                                        // the most recent choice.
                                        imagePath = result.get(0).getRealPath();
                                        Log.v("PetPreventionDialog", "select image:" + imagePath);
                                        Glide.with(getActivity()).load(imagePath).apply(new RequestOptions()
                                                .error(R.drawable.pet_prevention_add)
                                                .override(100, 100))
                                                .into(uploadIcon);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }

                @Override
                public void onDenide(List<String> deniedPermissions) {

                }
            }, getString(R.string.permission_apply),
            getString(R.string.storage_and_camera_permission_apply));
        } else if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvConfirm) {
            // Without a callback the input is discarded, and the dialog still closes.
            if (callback != null) {
                // The text is trimmed, so all-space input arrives as an empty string, and the path
                // may be null.
                callback.callBack(imagePath, preventionInput.getText().toString().trim());
            }
            dismiss();
        }
    }
    private void onUploadClick(View v) {
        onViewClicked(v);
    }
    private void onCancelClick(View v) {
        onViewClicked(v);
    }
    private void onConfirmClick(View v) {
        onViewClicked(v);
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_prevention_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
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

    /**
     * The callback is set through setPreventionCallback, and the path is set by a gallery pick;
     * both start as null.
     */
    private PreventionCallback callback = null;
    private String imagePath = null;
    private String preventionText = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setPreventionCallback(PreventionCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the picked image path, or null, together with the trimmed text.
     */
    public interface PreventionCallback {
        void callBack(String imagePath, String preventionText);
    }

}
