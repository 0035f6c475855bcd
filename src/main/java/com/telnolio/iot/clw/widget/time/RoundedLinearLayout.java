/*
 * Clips everything its children draw to a rounded rectangle. onSizeChanged rebuilds the clip path
 * for each new size, and dispatchDraw applies it around the children's drawing. The radius comes
 * from index 0 of the roundConner attributes, or from the round_radius dimension when that is
 * zero. A software layer is used so that the path clip takes effect.
 */
package com.telnolio.iot.clw.widget.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telnolio.iot.R;

public class RoundedLinearLayout extends LinearLayout{
	private Path clipPath;
    private float radius;
	
	@SuppressLint("NewApi")
	public RoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		/* Render this layout in a software layer */
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.roundConner);
		radius = array.getDimension(0, 0);
		array.recycle();
        
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
        // save and restore confine the draw filter and the clip to the children's drawing.
        // clipPath must already exist, which onSizeChanged provides once the view has a size.
        canvas.save();
        
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
	}
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        clipPath = new Path();
        // The rectangle is inset by 1 pixel on every side. For example, w=200 and h=100 give a
        // rectangle from (1,1) to (199,99).
        RectF rect = new RectF(1.0f, 1.0f, w-1, h-1);
        /*
         * If radius is zero, fall back to the round_radius dimension resource
         */
        if (this.radius == 0) {
        	this.radius = getResources().getDimensionPixelSize(R.dimen.round_radius);
        }
        clipPath.addRoundRect(rect, this.radius, this.radius, Path.Direction.CW);
    }

}
