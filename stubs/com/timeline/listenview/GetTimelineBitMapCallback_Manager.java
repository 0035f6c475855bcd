// Stand-in for the timeline library's GetTimelineBitMapCallback_Manager: the one listener that record
// bitmap answers go to (the camera, MyCamera, calls it).
package com.timeline.listenview;

import com.sylato.calvanix.bean.BitMapTimeData;

public class GetTimelineBitMapCallback_Manager implements GetTimelineBitMapbackInterface {

    private static GetTimelineBitMapCallback_Manager manager;
    private volatile GetTimelineBitMapbackInterface mCallback;

    public static synchronized GetTimelineBitMapCallback_Manager getInstance() {
        if (manager == null) {
            manager = new GetTimelineBitMapCallback_Manager();
        }
        return manager;
    }

    public void setmCallback(GetTimelineBitMapbackInterface callback) {
        mCallback = callback;
    }

    @Override
    public void SetPushNoteStatecallback(boolean success) {
        GetTimelineBitMapbackInterface c = mCallback;
        if (c != null) c.SetPushNoteStatecallback(success);
    }

    @Override
    public void GetPushNoteStatecallback(BitMapTimeData data, boolean isOnBack) {
        GetTimelineBitMapbackInterface c = mCallback;
        if (c != null) c.GetPushNoteStatecallback(data, isOnBack);
    }
}
