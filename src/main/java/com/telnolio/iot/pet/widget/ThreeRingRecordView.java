/*
 * Draws three concentric filled circles with a bitmap icon centred on top. Colours and icon come
 * from the ThreeRingRecordView styleable attributes, with built-in defaults. The circles are drawn
 * largest first, so each smaller one covers the middle of the one before it.
 */
package com.telnolio.iot.pet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telnolio.iot.R;

public class ThreeRingRecordView extends View {
    private Paint outerPaint;
    private Paint middlePaint;
    private Paint innerPaint;

    //资源id
    private int iconResId;

    private int outerColor = 234881023;

    private int middleColor = 452984831;

    private int innerColor = -1;


    public ThreeRingRecordView(Context context) {
        this(context, null);
    }

    public ThreeRingRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeRingRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 3 is the icon resource (-1 when absent), 2 the outer
        // colour, 1 the middle colour and 0 the inner colour. Each colour keeps its field default
        // when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThreeRingRecordView, defStyleAttr, 0);
        iconResId = a.getResourceId(3,-1);
        outerColor = a.getColor(2,outerColor);
        middleColor = a.getColor(1,middleColor);
        innerColor = a.getColor(0,innerColor);
        a.recycle();
        initPaints();
    }

    private void initPaints() {
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(outerColor); //您可以自定义颜色和透明度

        middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middlePaint.setStyle(Paint.Style.FILL);
        middlePaint.setColor(middleColor); //您可以自定义颜色和透明度

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(innerColor); //您可以自定义颜色和透明度

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取视图的中心点坐标
        int centerX = getWidth() / 2;
        int centerY = getWidth() / 2;
        // Radii step in quarters of half the width: a 200 px wide view gives a quarter of 25, so
        // circles of radius 100, 75 and 50, all centred at (100, 100).
        int mOuterRadius = getWidth() / 2 / 4;
        //绘制外环
        canvas.drawCircle(centerX, centerY, mOuterRadius * 4, outerPaint);

        //绘制中环
        canvas.drawCircle(centerX, centerY, mOuterRadius * 3, middlePaint);

        //绘制内环
        canvas.drawCircle(centerX, centerY, mOuterRadius * 2, innerPaint);

        //绘制中心图片
        Drawable iconDrawable = getResources().getDrawable(iconResId);
        // The icon resource must resolve to a BitmapDrawable, since it is cast directly; the
        // bitmap is centred by subtracting half its width and half its height.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) iconDrawable;
        Bitmap icon = bitmapDrawable.getBitmap();
        float iconX = centerX - (icon.getWidth() / 2);
        float iconY = centerY - (icon.getHeight() / 2);
        canvas.drawBitmap(icon, iconX, iconY, new Paint());
    }

}
