// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi. The stand-in map has no base map, so it never
// reports a point of interest.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
