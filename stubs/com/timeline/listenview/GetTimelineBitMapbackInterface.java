// Stand-in for the timeline library's GetTimelineBitMapbackInterface: the answers to a record bitmap
// request (the bitmap of one event type of a day, and the result of setting one).
package com.timeline.listenview;

import com.sylato.calvanix.bean.BitMapTimeData;

public interface GetTimelineBitMapbackInterface {
    void SetPushNoteStatecallback(boolean success);

    void GetPushNoteStatecallback(BitMapTimeData data, boolean isOnBack);
}
