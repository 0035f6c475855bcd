/*
 * A radio group that lays its children out in wrapping rows, left to right, instead of in one
 * line. Measuring takes the widest row and sums the row heights. Layout repeats the same wrap test
 * against the real width to place each child, and both passes count margins.
 */
package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int curWidth, curHeight, curLeft, curTop;
        int maxHeight = 0;
        int paddingLeft = getPaddingStart();
        int paddingRight = getPaddingEnd();

        curTop = getPaddingTop();
        curLeft = paddingLeft;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            curWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            curHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //next line
            if (curLeft + curWidth + paddingRight > (right - left)) {
                // Example with a width of 300, padding of 10 on each side and children 120 wide
                // with no margins: the third child tests 250 + 120 + 10 = 380 > 300. It restarts
                // at x 10 and moves down by the tallest height of the row just finished.
                curLeft = paddingLeft;
                curTop += maxHeight;
                // A child too wide even for the first row wraps while maxHeight is still 0, so no
                // blank row is added above it.
                maxHeight = curHeight;
            } else {
                maxHeight = Math.max(maxHeight, curHeight);
            }
            child.layout(curLeft + lp.leftMargin, curTop + lp.topMargin, curLeft + lp.leftMargin + child.getMeasuredWidth(), curTop + lp.topMargin + child.getMeasuredHeight());
            curLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;


        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured against the group's own specs, so their margins are not taken off
        // the space offered to them.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int curWidth, curHeight, curLeft, maxHeightStep;
        maxHeightStep = 0;
        curLeft = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            curWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin ;
            curHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            //换行时候
            if (curLeft + curWidth + getPaddingStart() + getPaddingEnd()> maxWidth) {
                // Example with a spec width of 300, padding of 10 and 10, and three children 120
                // by 40 with no margins: the third child tests 240 + 120 + 20 = 380 > 300, so the
                // first row closes with a width of 240 and a height of 40.
                width = Math.max(curLeft, width);
                height += maxHeightStep;
                curLeft = curWidth;
                maxHeightStep = curHeight;
            } else {//处理不换行情况
                curLeft += curWidth;
                maxHeightStep = Math.max(maxHeightStep, curHeight);
            }

            // No wrap ever closes the final row, so it is added here. Continuing the example gives
            // a width of 240, reported as 260 with padding, and a height of 80. With no children
            // the loop never runs and only padding is reported.
            if (i == count - 1) {//处理最后一段不换行情况
                width = Math.max(width, curLeft);
                height += maxHeightStep;
            }
        }
        //宽度设置
        width = width + getPaddingStart() + getPaddingEnd();
        //设置容器所需要的宽度与所需要的高度
        setMeasuredDimension(modeW == MeasureSpec.EXACTLY ? maxWidth : width, modeH == MeasureSpec.EXACTLY ? maxHeight : height + getPaddingTop() + getPaddingBottom());
    }
}
