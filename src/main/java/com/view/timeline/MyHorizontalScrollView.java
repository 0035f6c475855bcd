package com.view.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.sylato.calvanix.bean.BitMapTimeData;
import com.timeline.listenview.TimeLinePlayCallBackInterface;

import java.util.Calendar;

/**
 * The playback timeline: a horizontally scrolling MyYILIanView ruler (one hour a node, from 21:00 of
 * the day before) whose centre marks the playing time. Dragging reports the time under the centre;
 * letting go asks to play from there, or from the next recorded minute.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /** true while a finger is on the timeline */
    public boolean onTouching;
    /** true while a release is being turned into a play request */
    public boolean ishandleEvent;

    private final MyYILIanView ruler;
    private TimeLinePlayCallBackInterface callBack;

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        ruler = new MyYILIanView(context, MyYILIanView.TIMEUNIT1HOUR);
        addView(ruler, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTimeLinePlayCallBackInterface(TimeLinePlayCallBackInterface callBack) {
        this.callBack = callBack;
    }

    /** x of a time of the shown day on the ruler: the day starts three nodes (hours) in. */
    private int xOf(int secondsOfDay) {
        // One node per hour, and the shown day begins three nodes in. With 120 px nodes, 06:30
        // (23400 s) gives 120 × (3 + 6.5) = 1140.
        return (int) (ruler.getNodeWidthHide() * (3 + secondsOfDay / 3600f));
    }

    /** The time (seconds since the epoch) under the centre of the timeline. */
    private int centreTime() {
        // Inverse of xOf at the centre. With 120 px nodes, scrollX 900 and width 720: (900 + 360)
        // / 120 − 3 = 7.5 h, so day start + 27000. A centre in the three earlier nodes gives a
        // time before day start.
        float hours = (getScrollX() + getWidth() / 2f) / ruler.getNodeWidthHide() - 3;
        return getToadyStartTime() + (int) (hours * 3600);
    }

    /** Scrolls so that the centre shows secondsOfDay of the shown day. */
    public void scorllToTheTime(int secondsOfDay) {
        // HorizontalScrollView clamps scrollTo to the content, so near either end the centre
        // cannot reach the time.
        scrollTo(xOf(secondsOfDay) - getWidth() / 2, 0);
    }

    /** Scrolls to now once laid out; returns the seconds of today passed. */
    public int scorllToCurrentTime() {
        Calendar now = Calendar.getInstance();
        // Device local time.
        final int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // Posted because getWidth() is 0 before layout. The returned seconds are taken now, not
        // when the scroll runs.
        post(() -> scorllToTheTime(seconds));
        return seconds;
    }

    /** Shows today again. */
    public void rockBackToCurrentTime() {
        ruler.rockBackToCurrentTime();
        ruler.invalidate();
    }

    public int getToadyStartTime() {
        return ruler.getTheDayStartTime();
    }

    public int getToadyEndTime() {
        return ruler.getTheDayEndTime();
    }

    public int getCurrentYear() {
        return ruler.getCurrentYear();
    }

    public void setCurrentYear(int year) {
        ruler.setCurrentYear(year);
        ruler.invalidate();
    }

    public void setCurrentMonth(int month) {
        ruler.setCurrentMonth(month);
        ruler.invalidate();
    }

    public int getCurrentDay() {
        return ruler.getCurrentDay();
    }

    public void setCurrentDay(int day) {
        ruler.setCurrentDay(day);
        ruler.invalidate();
    }

    public void setCurrentShowEventType(byte type) {
        ruler.setCurrentShowEventType(type);
    }

    public void setNoteInfoData(BitMapTimeData data) {
        ruler.setNoteInfoData(data);
    }

    public void setNoteInfoAlarmData(BitMapTimeData data) {
        ruler.setNoteInfoAlarmData(data);
    }

    public void setLineColor(int colorRes) {
        ruler.setLineColor(colorRes);
    }

    public void setEventColor(int colorRes) {
        ruler.setEventColor(colorRes);
    }

    public void setEventAlarmColor(int colorRes) {
        ruler.setEventAlarmColor(colorRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super first, so the drag's scroll is applied before the centre time is read.
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag only reports the time under the centre; playing waits for the release.
                if (callBack != null) callBack.TimeLinePlayRockTimecallback(centreTime());
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled touch is treated like a release, so an interrupted drag still asks to
            // play.
            case MotionEvent.ACTION_CANCEL:
                onTouching = false;
                // ishandleEvent is true only while playAtCentre runs, which covers the callbacks
                // it makes.
                ishandleEvent = true;
                playAtCentre();
                ishandleEvent = false;
                break;
            default:
                break;
        }
        return handled;
    }

    /** Asks to play from the centre time, or from the next recorded minute after it. */
    private void playAtCentre() {
        int time = centreTime();
        // A result of 0 or less means nothing to play. The timeline then stays where it was
        // dropped and no callback fires.
        int recorded = ruler.findFirstExistEvent(time);
        if (recorded <= 0 || callBack == null) {
            return;
        }
        // Dropped inside a recording, play starts at the centre. Otherwise it jumps ahead: dropped
        // at 10:00:00 with the next recording at 10:03:00, it scrolls to 10:03:00 and plays from
        // there.
        int play = Math.max(recorded, time);
        if (play != time) {
            // scorllToTheTime takes seconds of the shown day, not epoch seconds.
            scorllToTheTime(play - getToadyStartTime());
        }
        callBack.TimeLinePlayRockTimecallback(play);
        callBack.TimeLinePlayStatecallback(play);
    }
}
