/*
 * Draws a vertical selector whose middle row is the adapter item at currentItem, shifted by a
 * pixel offset while it is being dragged. Touches go to a GestureDetector: drags call scrollBy
 * directly, and flings start a Scroller that computeScroll feeds, frame by frame, into the same
 * scrollBy. scrollBy converts whole item heights of offset into setCurrentItem calls, which notify
 * the changing listeners. finishScrolling snaps the leftover offset when the finger lifts or the
 * fling ends, then notifies the scrolling listeners. Row height is twice the static TEXT_SIZE, so
 * changing it affects every wheel at its next measure and draw.
 */
package com.telnolio.iot.clw.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the middle row is the current item. Dragging or
 * flinging turns it; it settles on a whole item and tells the changing listeners.
 */
public class WheelView extends View {
    /** Text size of the items in px; DoubleTimeSelectDialog sets it from its dimension. */
    public static int TEXT_SIZE = 40;
    /**
     * The measured height fits this many rows, and onDraw paints one extra row above and below so
     * that items slide in from the edges.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    /**
     * setCurrentItem only stores indices within 0..count-1.
     */
    private int currentItem;
    private boolean cyclic;
    private String label = "";
    /** How far the wheel is dragged past the current item, in px (positive: towards the next items). */
    private int offset;
    /**
     * Set by the first drag or fling and cleared by finishScrolling, so listeners get one start
     * and one finish per gesture.
     */
    private boolean scrolling;
    /**
     * The Scroller position already applied, so that computeScroll passes scrollBy only the change
     * since the previous frame.
     */
    private int lastScrollerY;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestures;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#CDCDCD"));
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling, so the finger takes over from wherever the
                // wheel is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                startScrolling();
                // dy is the previous position minus the current one, so dragging up gives a
                // positive dy and moves towards later items.
                scrollBy((int) dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                startScrolling();
                lastScrollerY = 0;
                // The velocity is negated to match scrollBy's sign (an upward fling has negative
                // vy and moves to later items); the bounds are effectively unlimited because
                // scrollBy clamps non-cyclic wheels itself.
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, -0x7fffffff, 0x7fffffff);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects an item (wrapped when the wheel is cyclic) and tells the listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo also wraps negatives: with 24 items, -1 becomes 23 and 25 becomes
            // 1.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating over a copy lets a listener add or remove listeners during its callback.
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        // For example, 80 px per row at the default size of 40.
        return TEXT_SIZE * 2;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    /** Moves the wheel by dy px, passing whole items on to the current item; stops at the ends unless cyclic. */
    private void scrollBy(int dy) {
        offset += dy;
        int h = itemHeight();
        // Integer division truncates toward zero, so only whole items move: with h = 80, an offset
        // of 170 gives 2 items and leaves 10.
        int items = offset / h;
        int target = currentItem + items;
        if (!cyclic) {
            int last = itemCount() - 1;
            if (target < 0 || target > last) {
                target = Math.max(0, Math.min(last, target));
                items = target - currentItem;
                // At an end, the item is clamped and the leftover offset is held within half a
                // row. For example, at the last item, offset 100 with h = 80 clamps to 40, so the
                // wheel stretches at most half an item past either end.
                offset = Math.max(-h / 2, Math.min(h / 2, offset - items * h));
                setCurrentItem(target);
                invalidate();
                return;
            }
        }
        offset -= items * h;
        if (items != 0) {
            setCurrentItem(target);
        }
        invalidate();
    }

    private void finishScrolling() {
        int h = itemHeight();
        // Beyond half a row, the offset is completed to the neighbouring item: offset 50 with h =
        // 80 scrolls by 30, reaching 80, which moves one item and leaves zero.
        if (Math.abs(offset) > h / 2) {
            scrollBy(offset > 0 ? h - offset : -h - offset);
        }
        // Any smaller remainder, including what an end clamp left, is dropped so that the current
        // item sits centred.
        offset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // A fling starts inside gestures.onTouchEvent on this same UP event, so the Scroller is
        // then still running and computeScroll settles it later; a plain drag is settled here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            finishScrolling();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                finishScrolling();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(TEXT_SIZE);
        // The width fits the widest item, the label and two spare characters, each measured as the
        // width of "0".
        int chars = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
        int width = (int) (itemPaint.measureText("0") * (chars + label.length() + 2)) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        itemPaint.setTextSize(TEXT_SIZE);
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Half of descent plus ascent is negative, so subtracting it moves the baseline down and
        // centres the text vertically on y.
        float baseline = (itemPaint.descent() + itemPaint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Rows move up by offset, so a positive offset slides later items towards the centre.
            float y = centerY + i * h - offset;
            // Only the row within half a height of the centre is drawn dark and carries the label.
            boolean center = Math.abs(y - centerY) < h / 2f;
            itemPaint.setColor(center ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(center ? text + label : text, x, y - baseline, itemPaint);
        }
        // These two lines mark the top and bottom of the centre row.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
    }
}
