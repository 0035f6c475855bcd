// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout):
// a RelativeLayout around one content view. Pulling the content down past the header height when it is
// at its top calls the listener's onRefresh (also startRefresh()); pulling it up when it is at its
// bottom calls onLoadMore. The header / footer stay shown until finishRefreshing / finishLoadmore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {
    private final int touchSlop;
    private final int barHeight;
    private View header;
    private View bottom;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float pull;
    private boolean dragging;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        header.setVisibility(GONE);
        LayoutParams top = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        top.addRule(ALIGN_PARENT_TOP);
        addView(header, top);
    }

    public void setBottomView(View bottomView) {
        if (bottom != null) {
            removeView(bottom);
        }
        bottom = bottomView;
        bottom.setVisibility(GONE);
        LayoutParams end = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        end.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, end);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        setOffset(header != null ? barHeight : 0);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing(boolean success) {
        refreshing = false;
        setOffset(0);
    }

    public void finishLoadmore(boolean success) {
        loadingMore = false;
        setOffset(0);
    }

    private void startLoadMore() {
        loadingMore = true;
        setOffset(bottom != null ? -barHeight : 0);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** The wrapped content: the first child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != bottom) {
                return child;
            }
        }
        return null;
    }

    /** Moves the content by offset px (down > 0, up < 0) and shows header / footer in the gap. */
    private void setOffset(float offset) {
        // Offsets are applied at once, with no animation, unlike TwinklingRefreshLayout, which
        // animates the header and content back.
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : GONE);
            header.setTranslationY(Math.min(offset, barHeight) - barHeight);
        }
        if (bottom != null) {
            bottom.setVisibility(offset < 0 ? VISIBLE : GONE);
            bottom.setTranslationY(barHeight + Math.max(offset, -barHeight));
        }
    }

    /** Whether a move of dy px from the touch-down starts a pull: down at the top, up at the bottom. */
    private boolean startsPull(float dy) {
        View content = content();
        if (refreshing || loadingMore || content == null) {
            return false;
        }
        return dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)
                || dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && startsPull(ev.getY() - downY)) {
            dragging = true;
            downY = ev.getY();
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Asks for the rest of the gesture when no child took it, so that a pull can start here.
                downY = event.getY();
                dragging = false;
                return enableRefresh || enableLoadmore || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsPull(event.getY() - downY)) {
                    dragging = true;
                    downY = event.getY();
                }
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                pull = (event.getY() - downY) / 2;
                if (!enableRefresh && pull > 0 || !enableLoadmore && pull < 0) {
                    pull = 0;
                }
                pull = Math.max(-2 * barHeight, Math.min(2 * barHeight, pull));
                setOffset(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                dragging = false;
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && pull >= barHeight) {
                    startRefresh();
                } else if (released && pull <= -barHeight) {
                    startLoadMore();
                } else {
                    setOffset(0);
                }
                pull = 0;
                return true;
            default:
                return dragging || super.onTouchEvent(event);
        }
    }
}
