/*
 * itemHeight, measured once from the adapter's first row, drives everything here: the view's exact
 * height in onMeasure, the slot position in slotTop, the nearest-row search in selectedChild, and
 * the two lines in onDraw. A scroll listener restyles the rows on every scroll step and snaps them
 * once scrolling goes idle; onLayout restyles them too. setAdapter clears itemHeight, so a new
 * adapter is measured again. With an adapter that is not an IPickerViewOperation, every picker
 * step returns early and the view acts as a plain RecyclerView.
 */
package com.telnolio.iot.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.library.IPickerViewOperation;

/**
 * A vertical RecyclerView picker whose adapter is an {@link IPickerViewOperation}: it is as tall
 * as the adapter's visible rows, snaps rows to a grid when scrolling stops, draws two lines around
 * the selected slot (the row at the adapter's selected offset) and restyles rows as they enter or
 * leave that slot.
 */
public class ScrollPickerView extends RecyclerView {

    /**
     * Paint for the two slot lines; its colour is taken from the adapter on each draw.
     */
    private final Paint linePaint = new Paint();
    /**
     * 0 means not measured yet; every method that depends on row positions returns early while it
     * is 0.
     */
    private int itemHeight;

    public ScrollPickerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One density-independent pixel, never under one physical pixel: density 3.0 gives 3 px,
        // and density 0.75 is raised to 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle comes after both a drag and a fling. The smooth scroll that snap starts
                // ends in idle again, but by then the row is aligned, dy is 0, and no further
                // scroll starts.
                if (newState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Restyles on every scroll step, so the selected look follows whichever row is
                // currently nearest the slot.
                updateViews();
            }
        });
    }

    private IPickerViewOperation operation() {
        Adapter adapter = getAdapter();
        // Null when there is no adapter or it is not a picker adapter, which callers treat as "do
        // nothing".
        return adapter instanceof IPickerViewOperation ? (IPickerViewOperation) adapter : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        IPickerViewOperation op = operation();
        Adapter adapter = getAdapter();
        // adapter cannot be null here, because op is only non-null when the adapter exists.
        if (op != null && adapter.getItemCount() > 0) {
            if (itemHeight == 0) {
                // Creates and binds a detached holder for position 0 just to measure it. With
                // ScrollPickerAdapter and an offset of 1 or more, this is a padding row bound with
                // null data.
                ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(0));
                adapter.onBindViewHolder(holder, 0);
                int width = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // Width is exact when the parent gives a size, else unspecified. Height is exact
                // only for a fixed pixel height in the row's layout params, since MATCH_PARENT and
                // WRAP_CONTENT are negative; otherwise the row is measured to its content.
                holder.itemView.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // If the row measures 0, itemHeight stays 0 and measuring is tried again on the
                // next pass.
                itemHeight = holder.itemView.getMeasuredHeight();
            }
            if (itemHeight > 0) {
                // Overrides the parent's height spec. Example: rows of 120 px with 3 visible rows
                // and no padding make the view exactly 360 px tall.
                heightSpec = MeasureSpec.makeMeasureSpec(itemHeight * op.getVisibleItemNumber()
                        + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Cleared before the new adapter is set, so the next measure takes the row height from the
        // new adapter.
        itemHeight = 0;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can move rows without a scroll event, for example on first layout or after a data
        // change, so the styles are refreshed here too.
        updateViews();
    }

    /** The top of the selected slot in this view's coordinates. */
    private int slotTop(IPickerViewOperation op) {
        // Example: paddingTop 0, itemHeight 120 and offset 1 put the slot at 120.
        return getPaddingTop() + itemHeight * op.getSelectedItemOffset();
    }

    /** Scrolls so that the row at the adapter position sits in the selected slot. */
    public void scrollToSelected(int position) {
        IPickerViewOperation op = operation();
        if (op == null || itemHeight == 0) {
            return;
        }
        // Only attached rows are searched; a position that is off screen leaves the list where it
        // is.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAdapterPosition(child) == position) {
                // Example: a row whose top is at 360 with the slot at 120 scrolls by 240, which
                // moves that row up into the slot.
                smoothScrollBy(0, child.getTop() - slotTop(op));
                return;
            }
        }
    }

    /** The adapter position in the selected slot, or NO_POSITION. */
    public int getSelectedPosition() {
        View child = selectedChild();
        return child == null ? NO_POSITION : getChildAdapterPosition(child);
    }

    private View selectedChild() {
        IPickerViewOperation op = operation();
        if (op == null || itemHeight == 0) {
            return null;
        }
        // The row whose centre is closest to the slot's centre wins; on a tie, the earlier child
        // is kept.
        float slotCenter = slotTop(op) + itemHeight / 2f;
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - slotCenter);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private void snap() {
        View child = selectedChild();
        IPickerViewOperation op = operation();
        if (child != null) {
            // op is non-null here, because selectedChild only returns a child when op exists.
            int dy = child.getTop() - slotTop(op);
            if (dy != 0) {
                smoothScrollBy(0, dy);
            }
        }
    }

    private void updateViews() {
        IPickerViewOperation op = operation();
        View selected = selectedChild();
        if (op == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each attached row is restyled. When nothing is measured yet, selected is null and
            // every row gets the unselected style.
            op.updateView(child, child == selected);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        IPickerViewOperation op = operation();
        if (op == null || itemHeight == 0) {
            return;
        }
        linePaint.setColor(op.getLineColor());
        float top = slotTop(op);
        // The lines mark the slot's top and bottom edges and run across the full width.
        c.drawLine(0, top, getWidth(), top, linePaint);
        c.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
