// Stands in for com.contrarywind.view.WheelView (Android-PickerView 4.x): one wheel of a picker showing the
// numbers min..max (two digits, then a label) in five rows; the picked row, in the middle, is drawn in the center
// color between two divider lines (none for DividerType.NONE), the others in the out color. It is turned by
// dragging or flinging, snaps to a row and then tells its listener the picked index.
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.Locale;

/**
 * Unlike the library's WheelView, which takes its items from an adapter and can wrap round with
 * setCyclic, this wheel shows only the numbers given to setRange and always stops at both ends.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    public enum DividerType {
        FILL, NONE
    }

    /**
     * The library declares this listener as a separate interface in com.contrarywind.listener, not
     * nested inside WheelView.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min;
    private int max;
    private String label = "";
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;
    private OnItemSelectedListener listener;
    /** How far the wheel is turned, in pixels: the row at index i is picked at i * itemHeight(). */
    private float offset;
    private int selected;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRange(int min, int max) {
        if (min == this.min && max == this.max) {
            return;
        }
        this.min = min;
        this.max = max;
        setCurrentItem(Math.min(selected, max - min));
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public void setCurrentItem(int index) {
        stop();
        selected = Math.max(0, Math.min(index, getItemsCount() - 1));
        offset = selected * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    /** The number shown in the picked row. */
    public int getValue() {
        return min + selected;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** In dp. */
    public void setTextSize(float size) {
        // Any size is accepted here, while the library's setTextSize ignores a size of zero or
        // less.
        textSize = size * getResources().getDisplayMetrics().density;
        offset = selected * itemHeight();
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        offset = selected * itemHeight();
        requestLayout();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return textSize * 1.2f * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        int width = (int) (paint.measureText("00" + label) + textSize * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        float center = getHeight() / 2f;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int first = (int) Math.floor((offset - center) / item);
        int last = (int) Math.ceil((offset + center) / item);
        for (int i = Math.max(0, first); i <= Math.min(last, getItemsCount() - 1); i++) {
            float y = center + i * item - offset;
            paint.setColor(Math.abs(y - center) < item / 2 ? textColorCenter : textColorOut);
            String text = String.format(Locale.getDefault(), "%02d", min + i) + label;
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
        if (dividerType != DividerType.NONE) {
            paint.setColor(0xFFD5D5D5);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            canvas.drawLine(0, center - item / 2, getWidth(), center - item / 2, paint);
            canvas.drawLine(0, center + item / 2, getWidth(), center + item / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(offset - (event.getY() - lastY), (getItemsCount() - 1) * itemHeight()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float fling = -velocityTracker.getYVelocity() * 0.15f;
                velocityTracker.recycle();
                velocityTracker = null;
                snapTo(Math.round((offset + fling) / itemHeight()));
                break;
            default:
                break;
        }
        return true;
    }

    private void snapTo(int index) {
        int target = Math.max(0, Math.min(index, getItemsCount() - 1));
        animator = ValueAnimator.ofFloat(offset, target * itemHeight());
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        if (target != selected) {
            selected = target;
            if (listener != null) {
                // The listener is told as soon as the snap starts, and only when the row changes,
                // while the library's wheel reports the picked item after it has come to rest.
                listener.onItemSelected(target);
            }
        }
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
