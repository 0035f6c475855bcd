// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of the map status, applied by BaiduMap.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        /** width and height are the map's size in pixels, less its view padding. */
        MapStatus apply(MapStatus current, int width, int height, float density);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
