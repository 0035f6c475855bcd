/*
 * Rebuilds the circle from the view's current size on every draw, so the clip follows any resize
 * without size-change handling.
 */
package com.telnolio.iot.pet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to a circle (avatars in the friend, chat and user screens).
 */
public class RCImageView extends AppCompatImageView {

    /**
     * One Path reused for every frame, so onDraw allocates nothing.
     */
    private final Path clip = new Path();

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius comes from the shorter side: a 200 by 120 view gives centre (100, 60) and
        // radius 60.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from reaching drawing done after this view.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
