/*
 * Wraps PopupWindow so that the host activity dims while the popup shows. showAtLocation sets the
 * activity window's alpha to showAlpha, and dismiss puts it back to 1. This happens only when the
 * context is an Activity.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup that sizes itself to its content and dims the activity behind it while it shows
 * (setShowAlpha: the window's alpha then, 1 is no dimming).
 */
public class BasePopupWindow extends PopupWindow {
    private final Context context;
    /**
     * Stays 1 unless setShowAlpha is called before showing, so a plain popup dims nothing; e.g.
     * 0.5 shows the activity at half opacity.
     */
    private float showAlpha = 1f;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, but a transparent one, so only the content shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        // The popup is neither focusable nor outside-touchable.
        setFocusable(false);
    }

    public void setShowAlpha(float alpha) {
        showAlpha = alpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this overload dims the activity; showAsDropDown is not overridden, so a popup shown
        // that way does not.
        setWindowAlpha(showAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            // The attributes are read, changed and then passed back through setAttributes, which
            // is the call that applies them to the window.
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
