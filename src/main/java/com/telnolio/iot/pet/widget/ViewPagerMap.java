/*
 * Lets map views inside a ViewPager take horizontal drags instead of the pager changing pages.
 */
package com.telnolio.iot.pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerMap extends ViewPager {

    public ViewPagerMap(@NonNull Context context) {
        super(context);
    }

    public ViewPagerMap(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting that the child can scroll stops the pager from taking the drag. The Baidu
        // TextureMapView and any class whose name contains com.google.maps are matched by class
        // name; every other view falls back to ViewPager's own check.
        String name = v.getClass().getName();
        if(name.equals("com.baidu.mapapi.map.TextureMapView")){
            return true;
        }
        if(name.contains("com.google.maps")) {
            return true;
        }
        return super.canScroll(v,checkV,dx,x,y);
    }
}
