/*
 * Bottom sheet offering delete and cancel. It reports the user's choice to a callback and then
 * closes. onResume anchors the window full-width at the bottom with a slide-up animation style.
 * onViewCreated wires both buttons to onViewClicked. setCallback has to be called before a tap for
 * the choice to be delivered.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;

/**
 * 底部选项框
 */
public class PetBottomDeleteDialog extends BaseDialogFragment {

    @Override
    protected int getResoureId() {
        return R.layout.pet_delete_layout;
    }

    public static PetBottomDeleteDialog newInstance() {
        return new PetBottomDeleteDialog();
    }

    /**
     * Receiver of the choice. While it is null, taps still dismiss the sheet but report nothing.
     */
    private SelCallback callback = null;

    /**
     * 实现点击事件定义的接口
     */
    public interface SelCallback {
        /**
         * The index is 0 when delete was tapped and 1 when cancel was tapped.
         */
        void callBack(int index);

    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.dialogFromBottomAnim;
            attributes = window.getAttributes();
            // Bottom-start gravity together with MATCH_PARENT width makes the dialog span the
            // lower edge of the screen.
            window.setGravity(Gravity.BOTTOM| GravityCompat.START);
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Writing the attributes back is what pushes the new width and animation to the
            // window.
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvDelete).setOnClickListener(v -> this.onDeleteClick(v));
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> this.onCancelClick(v));
    }

    private void onDeleteClick(View view) {
        onViewClicked(view);
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                if (callback != null) {
                    callback.callBack(1);
                }
                // The callback runs before dismiss, so the receiver gets the choice while the
                // sheet is still attached.
                dismiss();
                break;
            case R.id.tvDelete:
                if (callback != null) {
                    callback.callBack(0);
                }
                dismiss();
                break;
        }
    }

    public void setCallback(SelCallback callback) {
        this.callback = callback;
    }
}
