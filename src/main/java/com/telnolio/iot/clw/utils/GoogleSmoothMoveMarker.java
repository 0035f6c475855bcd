/*
 * Animates a Google Maps marker along a list of points, one straight segment at a time. setPoints
 * stores the route and its first point, setBitmapDescriptor supplies the icon, and
 * prepareSmoothMove then adds the marker at that first point; startSmoothMove needs the marker and
 * posts moveRunnable after 500 ms. Each run of moveRunnable animates from currentIndex to the next
 * point over 750 ms, advances currentIndex and reposts itself, until no segment is left; it then
 * puts the marker back on the first point, calls onComplete and resets both indices.
 * pauseSmoothMove and stopMove remove the pending run, and seekTo moves both indices without
 * touching the schedule.
 */
package com.telnolio.iot.clw.utils;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.telnolio.iot.clw.listener.MoveListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleSmoothMoveMarker {
    /**
     * Total run time in ms, rewritten by calculateDuration; only getDuration reads it, and the
     * runnable's own timing ignores it.
     */
    private int duration = 10 * 1000;
    /**
     * Delay in ms between the start of one segment and the next; the segment animation itself
     * always lasts 750 ms.
     */
    private int eachDuration = 1 * 1000;
    /**
     * End index of the segment being animated, clamped in moveRunnable to the last index.
     */
    private int nextIndex = 0;
    private List points = new ArrayList<>();
    /**
     * Start index of the segment the next run animates; it passes the last index only through
     * seekTo.
     */
    private int currentIndex = 0;
    private Marker marker = null;
    private GoogleMap map;
    /**
     * Created with the constructing thread's Looper, so moveRunnable and every marker update run
     * on that thread.
     */
    private Handler handler = new Handler();
    private ValueAnimator animator;
    private BitmapDescriptor bitmapDescriptor;
    private int originalEachDuration;
    private LatLng initialPosition;

    private MoveListener moveListener;

    /**
     * Besides stopping the schedule, this empties the stored list; since setPoints keeps the
     * caller's list itself, the caller's list is emptied too.
     */
    public void onDestroy() {
        stopMove();
        if (animator != null && animator.isStarted())
            animator.cancel();
        points.clear();
    }

    public GoogleSmoothMoveMarker(GoogleMap map2) {
        map = map2;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            Object v = animation.getAnimatedValue();
            int index = (int) v;
        });
    }

    /**
     * The icon is mandatory; the marker is added only once, so later calls to prepareSmoothMove
     * reuse it at its current position.
     */
    private void createMarker() {
        if (bitmapDescriptor == null)
            throw new RuntimeException("icon is null ,you must set is");

        if (marker == null)
            marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptor)
                    .title("")
                    .position(initialPosition));
    }

    private void calculateDuration() {
        // One interval per segment: 5 points with eachDuration 1000 give 4000 ms.
        duration = eachDuration * (points.size() - 1);
    }

    public void setRotate(float rotate) {
        if (marker != null && map != null) {
            // Worked example: rotate 90 with camera bearing 0 sets 270; with bearing 30 it sets
            // 300.
            marker.setRotation(360 - rotate + map.getCameraPosition().bearing);
        }
    }

    public int getDuration() {
        return duration;
    }

    public int getEachDuration() {
        return eachDuration;
    }

    public void setEachDuration(int eachDuration) {
        this.eachDuration = eachDuration;
        calculateDuration();
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setPosition(LatLng position) {
        if (marker != null)
            marker.setPosition(position);
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public void setBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
        // With no marker yet, the icon is only stored and applied later by createMarker.
        if (marker != null)
            marker.setIcon(bitmapDescriptor);
    }

    public void prepareSmoothMove() {
        createMarker();
        calculateDuration();
    }

    public void pauseSmoothMove() {
        // Indices are kept, so a later startSmoothMove resumes from currentIndex; an animation
        // already running finishes its segment.
        handler.removeCallbacks(moveRunnable);
    }

    public void startSmoothMove() {
        // Throws NullPointerException unless prepareSmoothMove created the marker first, and
        // IndexOutOfBoundsException if currentIndex is past the list.
        marker.setPosition((LatLng) points.get(currentIndex));
        // 五百毫秒后开始移动
        handler.postDelayed(moveRunnable, 500);
    }

    public void setPoints(List<LatLng> points) {
        synchronized (this) {
            this.points = points;
        }
        // An empty list makes get(0) throw, after the list has already been stored.
        initialPosition = points.get(0);
    }

    public void stopMove() {
        handler.removeCallbacks(moveRunnable);
        nextIndex = 0;
        currentIndex = 0;
    }

    /**
     * Leaves the pending run in place; an index at or past the last point makes the next run take
     * the completion branch.
     */
    public void seekTo(int index) {
        nextIndex = index;
        currentIndex = index;
        if (currentIndex < points.size())
            marker.setPosition((LatLng) points.get(currentIndex));
        Log.i("GoogleSmoothMoveMarker", "seekTo: " + currentIndex);
    }

    private void finishMove() {
        stopMove();
    }

    private final Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with 4 points: currentIndex 2 gives nextIndex 3, while currentIndex 3 is
            // clamped to 3, but then no segment is animated.
            nextIndex = currentIndex + 1;

            if (nextIndex >= points.size() - 1)
                nextIndex = points.size() - 1;

            if (currentIndex < points.size() - 1) {
                LatLng startPosition = (LatLng) points.get(currentIndex);
                LatLng endPosition = (LatLng) points.get(nextIndex);

                // Cleared per segment so the listener hears about each segment exactly once.
                moveNotified = false;
                animator = ValueAnimator
                        .ofFloat(0, 1)
                        .setDuration(750);
                animator.setInterpolator(new LinearInterpolator());
                // calculateRotation gives 90 for due east, so subtracting 90 sets 0 for an
                // eastward move and -90 for a northward one.
                marker.setRotation(calculateRotation(startPosition, endPosition) - 90);
                animator.addUpdateListener(
                        new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Linear blend of the two endpoints: fraction 0.5 between (10, 20)
                                // and (12, 24) places the marker at (11, 22).
                                float v = animation.getAnimatedFraction();
                                double lng =
                                        v * endPosition.longitude + (1 - v) * startPosition.longitude;
                                double lat = v * endPosition.latitude + (1 - v) * startPosition.latitude;
                                LatLng newPos = new LatLng(lat, lng);
                                marker.setPosition(newPos);

                                // Fires on the first animation frame with the index of the
                                // segment's end point.
                                if (moveListener != null && !moveNotified) {
                                    moveNotified = true;
                                    moveListener.move(0, nextIndex);
                                }
                            }
                        });
                animator.start();
                currentIndex++;

                // Trace with 3 points: the first run animates 0→1 and waits eachDuration, the
                // second animates 1→2 and waits 1000 ms, the third finishes.
                if (currentIndex >= points.size() - 1)
                    // 已经没有下一个了，下次点在1秒内走完
                    handler.postDelayed(moveRunnable, 1000);
                else
                    handler.postDelayed(moveRunnable, eachDuration);
            } else {
                if (animator != null)
                    animator.cancel();
                // Returns the marker to the route's first point rather than leaving it at the last
                // one.
                marker.setPosition(initialPosition);
                if (moveListener != null)
                    moveListener.onComplete();

                // Resets both indices to 0, so a new startSmoothMove replays the whole route.
                finishMove();
            }
        }
    };

    private boolean moveNotified = false;

    /**
     * 根据点获取图标转的角度
     */
    private float calculateRotation(LatLng latlng1, LatLng latlng2) {
        if (latlng1 == null || latlng2 == null) {
            return 0;
        }
        double x1 = latlng1.latitude;
        double y1 = latlng1.longitude;
        double x2 = latlng2.latitude;
        double y2 = latlng2.longitude;
        return (float) (Math.atan2(y2 - y1, x2 - x1) / Math.PI * 180);
    }

    /**
     * Only stored and returned here; no animation code reads it.
     */
    public int getOriginalEachDuration() {
        return originalEachDuration;
    }

    public void setOriginalEachDuration(int originalEachDuration) {
        this.originalEachDuration = originalEachDuration;
    }
}
