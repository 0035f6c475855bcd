// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Stroke: the edge of a polygon or circle.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
