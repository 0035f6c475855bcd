/*
 * Draws an anti-aliased filled circle in the pet_red colour, centred in the view, with a radius of
 * half the view's width.
 */
package com.telnolio.iot.pet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telnolio.iot.R;

public class RedDotView extends View {

    private final Paint paint = new Paint();

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // The radius uses width only, so a 20 by 30 view draws a circle of radius 10 centred at
        // (10, 15).
        int radius = getWidth() / 2;
        paint.setColor(getResources().getColor(R.color.pet_red));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, paint);
    }
}
