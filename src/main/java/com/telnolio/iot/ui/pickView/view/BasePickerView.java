/*
 * Keeps one inflated root view and shows it either by showing the dialog or by adding the root to
 * the activity's content view, then dismisses it the same way in reverse. initViews must run once
 * before show, since it creates the root, wires its click and key listeners and picks the dialog
 * or the activity container. isShowing and dismiss tell the two modes apart by whether dialog is
 * set.
 */
package com.telnolio.iot.ui.pickView.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telnolio.iot.R;

/**
 * The frame of a picker: a dimmed full-screen layer (layout_basepickerview) whose content sits
 * at the bottom. It is shown either on the activity's content view or, with isDialog, in a
 * dialog of its own (so that it shows above other dialogs). A tap on the dim layer dismisses it
 * when outside-cancelable; the back key does when back-cancelable.
 */
public class BasePickerView {

    /** Called with the root of a custom layout (setLayoutRes) once it is inflated. */
    public interface CustomListener {
        void customLayout(View v);
    }

    protected final Context context;
    protected ViewGroup contentContainer;
    private ViewGroup rootView;
    private ViewGroup decorView;
    private Dialog dialog;
    private boolean outSideCancelable = true;
    private boolean keyBackCancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews(boolean isDialog) {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, null, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = rootView.findViewById(R.id.content_container);
        // Clickable so taps on the picker content are consumed there and do not reach the dim
        // layer's dismiss listener.
        contentContainer.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (outSideCancelable) {
                dismiss();
            }
        });
        // Focusable in touch mode so the root can take focus in show and receive the back key
        // through its key listener.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyBackCancelable) {
                    dismiss();
                }
                // Back is consumed on both down and up while showing, but only the up dismisses,
                // and only when back-cancelable.
                return true;
            }
            return false;
        });
        if (isDialog) {
            dialog = new Dialog(context, R.style.custom_dialog2);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            // In dialog mode the dialog's own cancel handling follows the back-cancelable flag.
            dialog.setCancelable(keyBackCancelable);
        } else {
            // Inline mode requires the context to be an Activity; the picker is later added over
            // its android.R.id.content view.
            decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }

    public void setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void show() {
        // A second show while visible does nothing, so the root is never added twice.
        if (isShowing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // Sizing and background are set after show so the dialog window fills the screen
                // and only the layout's own dim layer is seen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            decorView.addView(rootView);
            rootView.requestFocus();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        // Inline mode counts as showing while the root is attached to a parent.
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView != null && rootView.getParent() != null) {
            decorView.removeView(rootView);
        }
    }
}
