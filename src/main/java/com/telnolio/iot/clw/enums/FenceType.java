package com.telnolio.iot.clw.enums;

/**
 * Fence shape; reordering the constants changes their ordinal() values.
 */
public enum FenceType {
    // 圆
    CIRCLE,
    // 矩形
    RECTANGLE,
    // 多边形
    POLYGON,
    // 线
    CIRCUIT
}
