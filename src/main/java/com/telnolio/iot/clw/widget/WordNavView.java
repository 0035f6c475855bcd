/*
 * A vertical index strip that draws the letters A–Z and "#" in equal slots down its height and
 * reports which letter the finger is over. Each onDraw rebuilds wordPositions, which maps every
 * letter's baseline y to the letter, and the gesture listener compares touch y against those
 * stored baselines. onTouchEvent feeds events to the GestureDetector and toggles a touching flag,
 * which makes the next draw add a black rounded background and white text. Scrolls report a letter
 * only when it differs from the last one, while taps report every time.
 */
package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WordNavView extends View {
    private Paint textPaint;
    private Paint backgroundPaint;

    private int normalColor = Color.GRAY;
    private float textSize = 36f;
    /**
     * Width of the letter being drawn, overwritten inside the draw loop to center each letter
     * horizontally.
     */
    private float letterWidth;
    /**
     * Distance from the baseline to the font's top, set once in initPaints; a fifth of it lifts
     * every baseline slightly.
     */
    private float ascentOffset;

    private String[] words = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Last letter reported by a scroll. Because it starts as "A", a scroll that begins on A
     * reports nothing until the finger reaches another letter.
     */
    private String currentWord = "A";

    private OnTouchingWordChangedListener touchListener;
    private GestureDetector gestureDetector;
    /**
     * Raw map from a Float baseline y to a letter String; the gesture code casts both key and
     * value. It is null until the first onDraw.
     */
    private Map wordPositions;
    private boolean touching = false;

    public WordNavView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(normalColor);
        textPaint.setTextSize(textSize);
        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);
        ascentOffset = Math.abs(textPaint.getFontMetrics().top);
        gestureDetector = new GestureDetector(getContext(), new WordGestureListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A fresh map each draw keeps the stored positions in step with the current height.
        wordPositions = new HashMap();
        textPaint.setColor(normalColor);
        if (touching) {
            // The corner radius is getWidth()/2 in integer division, so a narrow strip gets fully
            // rounded ends.
            canvas.drawRoundRect(new RectF(getPaddingStart(), getPaddingTop(),
                            getPaddingStart() + getWidth(), getPaddingTop() + getHeight()),
                    getWidth() / 2, getWidth() / 2, backgroundPaint);
            textPaint.setColor(Color.WHITE);
        }
        for (int i = 0; i < words.length; i++) {
            letterWidth = textPaint.measureText(words[i]);
            // Slot height is getHeight()/words.length in integer division. For a height of 540 and
            // 27 entries each slot is 20 px, and with ascentOffset 40 letter i gets baseline
            // paddingTop + 20*(i+1) - 8, so A sits at 12, B at 32 and D at 72.
            canvas.drawText(words[i],
                    getPaddingStart() + getWidth() / 2 - letterWidth / 2,
                    getPaddingTop() + (getHeight() / words.length) * (i + 1) - ascentOffset / 5, textPaint);
            // The key repeats the drawText y exactly, so touches are matched against where each
            // letter was really drawn.
            wordPositions.put(getPaddingTop() + (getHeight() / words.length) * (i + 1) - ascentOffset / 5, words[i]);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Every event goes to the detector, which calls onScroll or onSingleTapUp in
        // WordGestureListener.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
        }
        // Redrawing on each event makes the touching flag show or clear the dark background at
        // once.
        postInvalidate();
        // Returning true claims the gesture, so the later move and up events keep arriving here.
        return true;
    }

    public void setOnTouchingWordChangedListener(OnTouchingWordChangedListener listener) {
        this.touchListener = listener;
    }


    class WordGestureListener extends GestureDetector.SimpleOnGestureListener {

        // WordNavView 就是在此处对触摸事件进行了处理 当滑动的时候 获取到手指的Y坐标，然后进行循环判断触摸点区域
        // 这样做是为了在滑动过程中不断通过接口回调返回当前字母
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            final float y = e2.getY();
            Iterator it = wordPositions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // A letter matches when y lies within half a slot of its baseline, bounds
                // included. With 20 px slots the half is 10, so y 65 falls in 62..82 around D's 72
                // and reports "D". A y on a shared edge such as 62 fits both C and D, and HashMap
                // iteration order decides which one is taken.
                if (y >= (Float) entry.getKey() - getHeight() / words.length / 2 && y <= (Float) entry.getKey() + getHeight() / words.length / 2) {
                    // Only a change from currentWord reaches the listener, so moving within one
                    // slot fires once.
                    if (!currentWord.equals(entry.getValue())) {
                        Log.e("lake", (String) entry.getValue());
                        if (touchListener != null) {
                            touchListener.onTouchingWordChanged((String) entry.getValue());
                        }
                    }
                    // currentWord advances even when no listener is set.
                    currentWord = (String) entry.getValue();
                    break;// 找到对应字母之后应该跳出循环
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        // 由于在滑动判断中没有考虑我们只点击单个字母的情况，所有在此处也添加了同样的判断
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps never update currentWord. After tapping C while currentWord is still "A", a
            // scroll that starts on C reports C again.
            final float y = e.getY();
            Iterator it = wordPositions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (y >= (Float) entry.getKey() - getHeight() / words.length / 2 && y <= (Float) entry.getKey() + getHeight() / words.length / 2) {
                    Log.e("lake", (String) entry.getValue());
                    if (touchListener != null) {
                        touchListener.onTouchingWordChanged((String) entry.getValue());
                    }
                    break;// 找到对应字母之后应该跳出循环
                }
            }
            return super.onSingleTapUp(e);
        }
    }

    public interface OnTouchingWordChangedListener {
        void onTouchingWordChanged(String currentword);
    }
}
