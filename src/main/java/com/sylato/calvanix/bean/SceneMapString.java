/*
 * Pairs a RoomDeviceInfo with a display note and a visibility flag, and sorts ascending by
 * sortOrder, which must be non-null.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class SceneMapString implements Serializable, Comparable<SceneMapString> {
    public Integer sortOrder = 0;
    public boolean visible = true;
    public String note = "";
    public RoomDeviceInfo deviceInfo;
    public static final long serialVersionUID = 1L;

    @Override
    public int compareTo(SceneMapString o) {
        return sortOrder.compareTo(o.sortOrder);
    }

}
