/*
 * While a finger drags, touch input moves totalScrollY directly. On release the view either hands
 * off to a fling task or starts a snap task on the shared timer, and onDraw rebuilds the visible
 * rows from initPosition and totalScrollY on every frame. setAdapter and setCurrentItem cancel any
 * running task and reset totalScrollY to zero. The visible rows, the current item and the tap
 * target all come from rounding totalScrollY to whole multiples of itemHeight, which onMeasure
 * derives from the font.
 */
package com.telnolio.iot.ui.pickView.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.telnolio.iot.R;
import com.telnolio.iot.ui.pickView.adapter.WheelAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of text rows; the row at the middle is the current item. totalScrollY is how
 * far the wheel has turned from initPosition, in pixels. Flings ({@link InertiaTimerTask}) and
 * the snap to a whole row ({@link SmoothScrollTimerTask}) run on a timer thread and talk back
 * through {@link #handler}: 1000 redraw, 2000 snap after a fling, 3000 item selected.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, NONE
    }

    enum ACTION {
        CLICK, FLING, DRAG
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows the measured height holds; onDraw paints one extra row on each side so partly scrolled
     * rows fill the edges.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Bound to the main looper so the timer thread's messages run their invalidate and listener
     * calls on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    invalidate();
                    break;
                case 2000:
                    // Snaps to the nearest row; smoothScroll cancels the current future first, so
                    // this replaces the fling task.
                    smoothScroll(ACTION.FLING, 0);
                    break;
                case 3000:
                    invalidate();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final GestureDetector gestureDetector;
    /** One daemon timer thread for all wheels. */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> future;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier;
    private int gravity;

    boolean isLoop = true;
    /**
     * Row height in pixels, set in onMeasure; it stays zero until then, which onDraw and
     * onTouchEvent treat as nothing to show.
     */
    float itemHeight;
    float totalScrollY;
    int initPosition;
    private float previousY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pickerview);
        gravity = a.getInt(R.styleable.pickerview_pickerview_gravity, Gravity.CENTER);
        outPaint.setColor(a.getColor(R.styleable.pickerview_pickerview_textColorOut,
                getResources().getColor(R.color.pickerview_wheelview_textcolor_out)));
        centerPaint.setColor(a.getColor(R.styleable.pickerview_pickerview_textColorCenter,
                getResources().getColor(R.color.pickerview_wheelview_textcolor_center)));
        dividerPaint.setColor(a.getColor(R.styleable.pickerview_pickerview_dividerColor,
                getResources().getColor(R.color.pickerview_wheelview_textcolor_divider)));
        float textSize = a.getDimension(R.styleable.pickerview_pickerview_textSize,
                getResources().getDimension(R.dimen.pickerview_textsize));
        lineSpacingMultiplier = a.getFloat(R.styleable.pickerview_pickerview_lineSpacingMultiplier, 1.6f);
        a.recycle();
        outPaint.setTextSize(textSize);
        centerPaint.setTextSize(textSize);
        centerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            // Converts sp to pixels so the size follows the user's font scale; requestLayout
            // follows because itemHeight and the width come from the text size.
            float px = size * getResources().getDisplayMetrics().scaledDensity;
            outPaint.setTextSize(px);
            centerPaint.setTextSize(px);
            requestLayout();
        }
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Text drawn after every item, e.g. a unit; null or empty for none. */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setAdapter(WheelAdapter adapter) {
        // Stops any fling or snap first so a task does not keep moving the wheel over the new
        // items.
        cancelFuture();
        this.adapter = adapter;
        int count = getItemsCount();
        // Keeps initPosition inside the new count; e.g. 10 items at position 8 replaced by 5 items
        // moves it to 4, and an empty adapter gives 0.
        if (initPosition >= count) {
            initPosition = Math.max(0, count - 1);
        }
        // The turn since the last position was set is dropped, so the wheel shows initPosition
        // exactly.
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        int count = getItemsCount();
        // Clamps into 0..count-1 even when cyclic; with no items the position is 0.
        initPosition = count == 0 ? 0 : Math.max(0, Math.min(count - 1, currentItem));
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Whole rows turned, rounded to the nearest; e.g. initPosition 2, totalScrollY 95 and
        // itemHeight 40 give round(2.375) = 2 and position 4, which index() wraps to 0 or clamps
        // to 3 when count is 4.
        int change = itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0;
        return index(initPosition + change, count);
    }

    int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private int index(int position, int count) {
        if (isLoop) {
            // The double modulo keeps negative positions in range: -1 with count 5 gives (-1 + 5)
            // % 5 = 4.
            return ((position % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, position));
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        return label == null ? text : text + label;
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(false) does not interrupt a tick already in progress; it only stops later
            // runs.
            future.cancel(false);
            future = null;
        }
    }

    /** Starts a fling at this vertical speed (pixels per second). */
    void scrollBy(float velocityY) {
        cancelFuture();
        // Runs every 5 ms starting at once; the previous task is cancelled first so only one task
        // moves the wheel.
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Eases the wheel onto a whole row: the nearest one, or for a click by clickOffset pixels. */
    void smoothScroll(ACTION action, float clickOffset) {
        cancelFuture();
        int offset;
        if (action == ACTION.CLICK) {
            offset = (int) clickOffset;
        } else {
            // rest is how far totalScrollY lies past the row above, normalised to 0..itemHeight
            // even when totalScrollY is negative; e.g. itemHeight 40 and totalScrollY -10 give
            // ((-10 % 40) + 40) % 40 = 30.
            float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
            // Rounds to the nearer row: with rest 30 of 40 the offset is +10, on to the next row,
            // and with rest 12 it is -12, back; added to totalScrollY, either lands on a multiple
            // of itemHeight.
            offset = (int) (rest > itemHeight / 2 ? itemHeight - rest : -rest);
        }
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // Row height is the font's ascent-to-descent height times the spacing multiplier; e.g.
        // text 40 px tall at 1.6 gives 64 px.
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        int maxWidth = 0;
        // Measures every item's text, so the cost grows with the item count; the widest item sets
        // the width.
        for (int i = 0; i < getItemsCount(); i++) {
            maxWidth = Math.max(maxWidth, (int) centerPaint.measureText(itemText(i)));
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight() + (int) centerPaint.getTextSize();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        // change is the whole rows turned and rest the remainder within half a row; e.g.
        // totalScrollY 70 with itemHeight 40 gives change 2 and rest -10, so row current is drawn
        // 10 px below the middle.
        int change = Math.round(totalScrollY / itemHeight);
        float rest = totalScrollY - change * itemHeight;
        int current = initPosition + change;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        // k runs from -3 to 3: the five visible rows plus one partly visible row at each edge
        // while scrolling.
        for (int k = -half; k <= half; k++) {
            int position = current + k;
            if (!isLoop && (position < 0 || position >= count)) {
                continue;
            }
            String text = itemText(index(position, count));
            float y = centerY + k * itemHeight - rest;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outPaint;
            canvas.drawText(text, textX(text, paint), y + baselineShift, paint);
        }
        if (dividerType != DividerType.NONE) {
            float left = 0;
            float right = getWidth();
            // WRAP spans the middle item's text plus half a text size on each side, never starting
            // left of the view.
            if (dividerType == DividerType.WRAP) {
                float textWidth = centerPaint.measureText(itemText(index(current, count)));
                left = Math.max(0, (getWidth() - textWidth) / 2 - centerPaint.getTextSize() / 2);
                right = getWidth() - left;
            }
            canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, dividerPaint);
        }
    }

    private float textX(String text, Paint paint) {
        float width = paint.measureText(text);
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
            case Gravity.START:
                return getPaddingLeft();
            case Gravity.RIGHT:
            case Gravity.END:
                return getWidth() - getPaddingRight() - width;
            default:
                return (getWidth() - width) / 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignores touches until there are items and a measured row height, so the row arithmetic
        // below never divides by a zero itemHeight.
        if (getItemsCount() == 0 || itemHeight <= 0) {
            return false;
        }
        // Every event goes to the detector first; its result decides on release whether a snap is
        // started here.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen Y; moving the finger up raises totalScrollY and brings later
                // items toward the middle.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // Non-cyclic drags stop where the first item (top) or the last item (bottom)
                    // sits at the middle; e.g. initPosition 2 of 5 items at height 40 allows
                    // -80..80.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // Release or cancel only snaps here when the detector did not consume the event.
                if (!flung) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && System.currentTimeMillis() - downTime < 120) {
                        // A tap turns the tapped row to the middle.
                        float rest = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
                        // rows is how many rows from the middle the tap landed, allowing for the
                        // current offset; e.g. itemHeight 40, rest 0 and a tap 85 px below centre
                        // give round(2.125) = 2, so the click offset is 80 px.
                        int rows = Math.round((event.getY() - getHeight() / 2f + rest) / itemHeight);
                        smoothScroll(ACTION.CLICK, rows * itemHeight - rest);
                    } else {
                        smoothScroll(ACTION.DRAG, 0);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer task so it no longer posts to this view after it leaves the window.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
