/*
 * Gives subclasses a dialog that inflates their layout and binds its views with ButterKnife.
 * Subclasses supply only the layout id. The binding made in onCreateView is released in
 * onDestroyView, and the window is centred each time the dialog resumes.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnolio.iot.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the watch dialogs: a centred, untitled dialog showing getResoureId's layout, whose
 * views the dialog's *_ViewBinding (when it has one) binds.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder unbinder;

    protected abstract int getResoureId();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before the dialog is built, which super.onCreateDialog does next; it
        // removes the title and applies the transparent dialog style.
        setStyle(STYLE_NO_TITLE, R.style.dialogTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        View rootView = inflater.inflate(getResoureId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog can return null, e.g. when the fragment is shown without a dialog, so both the
        // dialog and its window are checked.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the bound view references once the view is gone. The null check covers a
        // view that was never created, and resetting to null stops a second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
