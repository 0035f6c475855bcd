package com.telnolio.iot.ui.pickView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText drawn as a single line under its text (no box), in the hint colour, or in the
 * text colour while focused.
 */
public class LineEditText extends AppCompatEditText {

    private final Paint linePaint = new Paint();

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Removes the default background; the line drawn in onDraw replaces it.
        setBackground(null);
        // One dp, and at least one pixel on low-density screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(isFocused() ? getCurrentTextColor() : getCurrentHintTextColor());
        // The canvas is in scrolled coordinates. Adding the scroll keeps the line at the visible
        // bottom while the text scrolls.
        float y = getScrollY() + getHeight() - linePaint.getStrokeWidth();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
