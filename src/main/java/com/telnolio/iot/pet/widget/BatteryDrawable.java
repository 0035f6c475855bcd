/*
 * Draws a battery icon sized from the display density. setBatteryLevel clamps and stores the level
 * and then posts a redraw. draw paints a gray outline and cap and fills the inside in proportion
 * to the level.
 */
package com.telnolio.iot.pet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * A battery icon: an outlined body with a cap, filled to the level (0-100), red at 20 and below.
 * The handler posts the redraw when the level changes.
 */
public class BatteryDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler;
    private final float density;
    private int level;

    public BatteryDrawable(Context context, Handler handler) {
        this.handler = handler;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setBatteryLevel(int level) {
        // Clamped to 0–100, so 150 is stored as 100 and -5 as 0. The fill width can therefore
        // never leave the body.
        this.level = Math.max(0, Math.min(100, level));
        // Posted through the handler, so invalidateSelf runs on the handler's thread even when the
        // level arrives from another thread.
        handler.post(this::invalidateSelf);
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is 24 × 12 dp; at density 3 that is 72 × 36 px.
        return (int) (24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (12 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getBounds().width();
        float h = getBounds().height();
        // The stroke is one dp but never under 1 px, so the outline stays visible on low-density
        // screens.
        float stroke = Math.max(1, density);
        // The cap takes 8% of the width at the right edge, and the body ends where the cap begins.
        float cap = w * 0.08f;
        canvas.save();
        // Drawing is done in coordinates starting at the bounds' corner. restore undoes this
        // shift.
        canvas.translate(getBounds().left, getBounds().top);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // Inset by half a stroke so the whole outline falls inside the body's area and is not
        // clipped.
        canvas.drawRoundRect(new RectF(stroke / 2, stroke / 2, w - cap - stroke / 2, h - stroke / 2), 2 * density, 2 * density, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h * 0.3f, w, h * 0.7f, paint);
        paint.setColor(level <= 20 ? Color.RED : Color.parseColor("#1FC8A9"));
        float inner = 2 * stroke;
        // The fill is inset two strokes from the body edges. For w 72, stroke 3 and level 50, cap
        // is 5.76 and the full width is 72 − 5.76 − 12 = 54.24, so the fill spans x 6 to 33.12.
        canvas.drawRect(inner, inner, inner + (w - cap - 2 * inner) * level / 100f, h - inner, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because of the anti-aliased edges and the unfilled part of the
        // body.
        return PixelFormat.TRANSLUCENT;
    }
}
