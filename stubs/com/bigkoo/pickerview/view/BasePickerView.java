// Stands in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView 4.x): a picker panel shown at the
// bottom of a decor view, over a colored backdrop that closes it when tapped (if cancelable), and closed by the
// back key while it has focus (if key-back cancelable).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {
    protected final Context context;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    protected final FrameLayout contentContainer;
    private boolean keyBackCancelable = true;

    protected BasePickerView(PickerOptions options) {
        context = options.context;
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(options.outSideColor);
        contentContainer = new FrameLayout(context);
        if (options.bgRes != 0) {
            contentContainer.setBackgroundResource(options.bgRes);
        }
        // taps on the picker itself must not reach the backdrop
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.cancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyBackCancelable && isShowing()) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    public void dismiss() {
        // The panel is removed at once here, while the library slides it out first.
        if (isShowing()) {
            decorView.removeView(rootView);
        }
    }
}
