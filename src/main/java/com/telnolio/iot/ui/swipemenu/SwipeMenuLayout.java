/*
 * Sizes itself to the content, lays the menu just beyond the right edge and opens it by scrolling
 * the whole layout left, so getScrollX() is the visible menu width, from 0 to menuWidth().
 * Horizontal drags are taken from children in onInterceptTouchEvent and tracked in onTouchEvent,
 * which clamps the scroll and on release settles it with the Scroller; computeScroll applies each
 * animation step. Child roles are looked up again on every measure.
 */
package com.telnolio.iot.ui.swipemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.telnolio.iot.R;

/**
 * A row whose content view can be swiped left to uncover a menu on its right. The content is the
 * child named by app:contentView (else the first child), the menu the child named by
 * app:rightMenuView (else the second). On release the menu opens when more than app:fraction of
 * it shows. app:canLeftSwipe (or setCanLeftSwipe) turns the swipe on and off.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int contentViewId;
    private final int rightMenuViewId;
    private final float fraction;
    private boolean canLeftSwipe;
    private View contentView;
    private View rightMenuView;
    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr, 0);
        canLeftSwipe = a.getBoolean(R.styleable.SwipeMenuLayout_canLeftSwipe, true);
        contentViewId = a.getResourceId(R.styleable.SwipeMenuLayout_contentView, View.NO_ID);
        rightMenuViewId = a.getResourceId(R.styleable.SwipeMenuLayout_rightMenuView, View.NO_ID);
        fraction = a.getFloat(R.styleable.SwipeMenuLayout_fraction, 0.3f);
        a.recycle();
        scroller = new Scroller(context);
        // Minimum finger travel before a move counts as a swipe rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        // Turning the swipe off also snaps an open menu shut at once.
        if (!canLeftSwipe) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    private void findViews() {
        // Ids are looked up with findViewById, which also searches deeper descendants.
        contentView = contentViewId != View.NO_ID ? findViewById(contentViewId) : null;
        rightMenuView = rightMenuViewId != View.NO_ID ? findViewById(rightMenuViewId) : null;
        // Children fill whichever role is still empty, in order; e.g. with no ids and children A
        // and B, A becomes the content and B the menu, and any further child gets neither role.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentView == null && child != rightMenuView) {
                contentView = child;
            } else if (rightMenuView == null && child != contentView) {
                rightMenuView = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findViews();
        int width = 0;
        int height = 0;
        if (contentView != null) {
            // The layout takes the content's measured size plus padding.
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            width = contentView.getMeasuredWidth();
            height = contentView.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (rightMenuView != null) {
            int menuHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            // The menu gets any width it asks for and exactly the layout's inner height.
            measureChildWithMargins(rightMenuView, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    MeasureSpec.makeMeasureSpec(menuHeight, MeasureSpec.EXACTLY), 0);
        }
        // When the resolved width differs from what the content asked for, the content is measured
        // again at exactly the inner width minus its margins, keeping its height.
        if (contentView != null && contentView.getMeasuredWidth() != getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            contentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                            - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            contentView.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + contentView.getMeasuredWidth(), top + lp.topMargin + contentView.getMeasuredHeight());
        }
        if (rightMenuView != null) {
            // The menu starts at the right padding edge, outside the visible area until the layout
            // is scrolled left.
            int menuLeft = getMeasuredWidth() - getPaddingRight();
            rightMenuView.layout(menuLeft, top, menuLeft + rightMenuView.getMeasuredWidth(), top + rightMenuView.getMeasuredHeight());
        }
    }

    private int menuWidth() {
        return rightMenuView == null ? 0 : rightMenuView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move is taken over only when swiping is on, a menu exists, and the horizontal
                // travel passes the slop and beats the vertical travel; e.g. dx 30 and dy 10 with
                // slop 16 intercepts.
                if (canLeftSwipe && menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops any ancestor from intercepting the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes the menu instead of clicking.
                if (getScrollX() > 0 && contentView != null && ev.getX() < getWidth() - getScrollX()) {
                    // Content is visible from x 0 up to getWidth() - getScrollX(); e.g. width 400
                    // with scrollX 120 treats taps left of 280 as on the content.
                    smoothScrollTo(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Claims the gesture only when a swipe is possible; otherwise the rest of the
                // gesture does not come here.
                return canLeftSwipe && menuWidth() > 0;
            case MotionEvent.ACTION_MOVE:
                // Here the slop test is horizontal only, for gestures that reach this view without
                // being intercepted.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The scroll follows the finger: moving left 20 px from scrollX 50 gives 70,
                    // and the result is clamped to 0..menuWidth().
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Settles open or shut by the threshold; e.g. menuWidth 200 and fraction 0.3 give
                // 60, so scrollX 70 opens fully and 50 closes.
                smoothScrollTo(getScrollX() > menuWidth() * fraction ? menuWidth() : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll to x over 250 ms; invalidate starts the computeScroll
        // steps.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        scroller.abortAnimation();
        // A detached row is reset to closed, so a reattached view starts with its menu hidden.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are needed because measure and layout cast the content's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
