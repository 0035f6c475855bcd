// Stand-in for Alerter (com.tapadoo.alerter.Alerter): a banner with a title on a coloured
// background, added at the top of the activity's decor view, removed after its duration (or by a
// sideways swipe when enabled). A new banner replaces the one showing.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

public final class Alerter {
    private static final String BANNER_TAG = "com.tapadoo.alerter.Alerter";
    private static final long DEFAULT_DURATION = 3000;

    private final Activity activity;
    private final TextView banner;
    private long duration = DEFAULT_DURATION;
    private boolean swipeToDismiss;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new TextView(activity);
        banner.setTag(BANNER_TAG);
        banner.setTextColor(Color.WHITE);
        banner.setTextSize(16);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        int statusBar = 0;
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId != 0) {
            statusBar = activity.getResources().getDimensionPixelSize(statusBarId);
        }
        banner.setPadding(padding, statusBar + padding, padding, padding);
    }

    /**
     * Alerter's create() clears any alert already showing; this stub leaves it on screen until
     * show() removes the old banner and adds the new one.
     */
    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        banner.setText(title);
        return this;
    }

    public Alerter setBackgroundColorRes(@ColorRes int colorResId) {
        banner.setBackgroundColor(activity.getColor(colorResId));
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    /**
     * Alerter slides the alert in from the top and animates it out, and shows an icon by default;
     * this banner shows only the title on its colour, and appears and is removed at once.
     */
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View old = decor.findViewWithTag(BANNER_TAG);
        if (old != null) {
            decor.removeView(old);
        }
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                decor.removeView(banner);
            }
        };
        banner.postDelayed(dismiss, duration);
        if (swipeToDismiss) {
            banner.setOnTouchListener(new View.OnTouchListener() {
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            v.setTranslationX(event.getRawX() - downX);
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                                v.removeCallbacks(dismiss);
                                dismiss.run();
                            } else {
                                v.setTranslationX(0);
                            }
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }
    }
}
