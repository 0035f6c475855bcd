/*
 * Two constants: a menu with extra map options, or one limited to fence-shape edits.
 */
package com.telnolio.iot.clw.enums;

@Deprecated
public enum EditFenceMenuType {
    // 包含更多地图信息
    FOR_CHANGE_MAP,
    // 仅包含可修改围栏形状的操作
    FOR_FENCE_EDIT
}
