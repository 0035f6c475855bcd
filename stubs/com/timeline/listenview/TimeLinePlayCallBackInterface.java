// Stand-in for the timeline library's TimeLinePlayCallBackInterface: the timeline asks to play from a
// time (seconds since the epoch) and reports the time under its cursor while it is dragged.
package com.timeline.listenview;

public interface TimeLinePlayCallBackInterface {
    void TimeLinePlayStatecallback(int time);

    void TimeLinePlayRockTimecallback(int time);
}
