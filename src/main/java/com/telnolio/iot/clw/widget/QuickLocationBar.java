/*
 * A vertical index strip of "#" followed by A to Z, with each letter drawn in an equal slice of
 * the view's height. A touch is turned into a slice index. When the finger enters a new valid
 * slice, the letter goes to the listener and to an optional hint TextView, and the strip redraws
 * with that letter highlighted. Lifting the finger clears the selection and hides the hint.
 */
package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;

public class QuickLocationBar extends View {
    private String[] letters = {"#", "A", "B", "C",
            "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};

    private OnTouchLetterChangedListener letterChangedListener;

    /**
     * -1 means no letter is selected, so onDraw highlights none.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView letterHintView;

    public QuickLocationBar(Context context) {
        super(context);
    }

    public QuickLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickLocationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Maps the touch's y position to a slice: with a height of 540, y = 100 gives 100 / 540 *
        // 27 = 5, which is "E". Positions at or past the bottom give 27 or more, and the range
        // check below skips them.
        final int index = (int) (y / getHeight() * letters.length);
        switch (action) {
            // Down has no break, so the first touch is handled exactly like a move.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE:
                // Comparing with selectedIndex makes the callbacks fire once per slice entered,
                // not on every move event inside the same slice.
                if (selectedIndex != index
                        && index >= 0
                        && index < letters.length) {
                    if (letterChangedListener != null) {
                        // 触发接口中touchLetterChanged方法
                        letterChangedListener.touchLetterChanged(letters[index]);
                    }
                    if (letterHintView != null) {
                        // 文本变化，显示文本对话框
                        letterHintView.setText(letters[index]);
                        letterHintView.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                // 背景颜色透明
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                if (letterHintView != null) {
                    // 文本对话框隐藏
                    letterHintView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the whole gesture, including the moves and the
        // final up, coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemW, itemH;
        itemW = getWidth();
        // Integer division, so a height of 540 gives slices 20 pixels tall.
        itemH = getHeight() / letters.length;
        // 循环得到27个文本
        for (int i = 0; i < letters.length; i++) {
            // 设置画笔颜色
            paint.setColor(getResources().getColor(R.color.color_333333));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // 设置抗锯齿
            paint.setAntiAlias(true);
            // 设置画笔文本大小
            paint.setTextSize(18);
            // 判断字母索引是否当前项
            if (i == selectedIndex) {
                // 设置画笔文本颜色
                paint.setColor(getResources().getColor(R.color.color_1FC8A9));
                paint.setFakeBoldText(true);
            }

            // Centers the letter horizontally. The baseline below sits at the bottom of its slice,
            // for example y 120 for "E" with slices 20 tall.
            float x = itemW / 2 - paint.measureText(letters[i]) / 2.0F;
            canvas.drawText(letters[i], x,
                    itemH * i + itemH , paint);
            // Resetting stops the highlight color and fake bold from carrying over to the next
            // letter, which is why color, typeface, anti-aliasing and size are set again on each
            // pass.
            paint.reset();
        }
    }

    /**
     * 设置上下滚动事件接口
     */
    public void setOnTouchLitterChangedListener(
            QuickLocationBar.OnTouchLetterChangedListener onTouchLetterChangedListener) {
        this.letterChangedListener = onTouchLetterChangedListener;
    }

    /**
     * 文本字符弹出框
     *
     * @param textDialog
     */
    public void setTextDialog(TextView textDialog) {
        this.letterHintView = textDialog;
    }

    public interface OnTouchLetterChangedListener {

        /**
         * touchLetterChanged(当字母改变时触发)
         */
        public void touchLetterChanged(String s);
    }
}
