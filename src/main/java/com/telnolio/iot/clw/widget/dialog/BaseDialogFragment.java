/*
 * Shared base for these dialog fragments: each subclass supplies a layout id, and this class
 * inflates it and applies a transparent style. It also sets a centered window with an animation
 * style on resume. Each dialog stays registered with FragmentDialogManager from view creation
 * until view destruction.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnolio.iot.R;

public abstract class BaseDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must come before super.onCreateDialog, which builds the dialog with the theme
        // set here; style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        int styleId = getStyleId();
        setStyle(0, styleId);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getResoureId(), container);
        /**
         * 对话框添加
         */
        FragmentDialogManager.addDialog(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This removal pairs with the add in onCreateView, so each created view is registered once
        // and unregistered when that view is destroyed.
        FragmentDialogManager.removeDialog(this);
    }

    protected abstract int getResoureId();

    /**
     * Subclasses may override this to use another theme; it is read each time onCreateDialog runs.
     */
    protected int getStyleId() {
        return R.style.dialogTransparent;
    }

    /**
     * 重写属性
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window settings are reapplied after returning; getDialog()
        // is assumed non-null, which holds only while the fragment is shown as a dialog.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogHomeListAnim;

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(params);
        }
    }
}
