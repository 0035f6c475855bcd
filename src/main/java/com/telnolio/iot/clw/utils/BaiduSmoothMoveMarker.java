/*
 * Plays back a track on a Baidu map by moving a single marker from point to point. A
 * Handler-posted runnable animates one segment at a time with a 750 ms linear animator, rotates
 * the marker toward the next point, reports the segment's end index to a MoveListener, and reposts
 * itself after the per-step delay. Callers set the points and an icon, call prepareSmoothMove to
 * create the marker, then start. Pause removes the pending step, seekTo changes where the next
 * step begins, and stop or the end of the track resets the index to 0. The Handler posts to the
 * Looper of the thread that built this object.
 */
package com.telnolio.iot.clw.utils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import androidx.annotation.RequiresApi;

import com.telnolio.iot.clw.listener.MoveListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduSmoothMoveMarker {
    private static final String TAG = "BaiduSmoothMoveMarker";
    private BaiduMap mBaiduMap;
    /**
     * Total playback length in ms, recomputed as (point count - 1) × mEachDuration.
     */
    private int mDuration = 10000;
    private ValueAnimator mValueAnimator;
    private BitmapDescriptor mBitmapDescriptor;
    private LatLng startPosition;
    /**
     * Delay between the starts of consecutive segment animations; each animation lasts 750 ms
     * whatever this value is.
     */
    private int mEachDuration = 1000;
    private List<LatLng> points = new ArrayList<>();
    /**
     * Index of the point the next segment starts from; mCurrentPosition holds that segment's end
     * index.
     */
    private int mIndex = 0;
    private Marker mMarker = null;
    private MoveListener mMoveListener;
    private Handler mHandler = new Handler();
    private int mCurrentPosition;
    /**
     * Makes the listener hear once per segment rather than on every animation frame.
     */
    private boolean hasMoveBar = false;
    private int mOriDuration;
    public BaiduSmoothMoveMarker(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int size = points.size();
            }
        });
    }
    public int getOriginalEachDuration() {
        return mOriDuration;
    }

    public void setOriginalEachDuration(int originalEachDuration) {
        mOriDuration = originalEachDuration;
    }

    /**
     * startPosition comes from the first point, so an empty list throws here. That point is where
     * a new marker appears and where the marker returns when playback completes.
     */
    public void setPoints(List<LatLng> points) {
        synchronized (this) {
            this.points = points;
        }
        startPosition = points.get(0);
    }
    /**
     * The marker is created only once and later calls reuse it even if the points change; a
     * missing icon is a hard error rather than an invisible marker.
     */
    private void checkMarkerIcon() {
        if (mBitmapDescriptor == null)
            throw new RuntimeException("icon is null ,you must set is");
        if (this.mMarker == null)
            this.mMarker = (Marker) this.mBaiduMap.addOverlay(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(mBitmapDescriptor).title("")
                    .position(startPosition));
    }
    public void prepareSmoothMove() {
        checkMarkerIcon();
        computationTime();
    }
    private void computationTime() {
        // E.g. 11 points at 1000 ms per step give 10 segments and 10000 ms; a single point gives
        // 0.
        mDuration = (points.size() - 1) * mEachDuration;
    }
    public void setEachDuration(int eachDuration) {
        mEachDuration = eachDuration;
        computationTime();
    }
    public int getEachDuration() {
        return mEachDuration;
    }
    /**
     * A position outside the list still sets the index but leaves the marker where it is; the next
     * step then finds no segment left and completes playback.
     */
    public void seekTo(int position) {
        mCurrentPosition = position;
        mIndex = mCurrentPosition;
        if (mIndex < points.size()) {
            mMarker.setPosition(points.get(mIndex));
        }
        Log.i(TAG, "seekTo: " + mIndex);

    }
    /**
     * Needs the marker from prepareSmoothMove; the first step runs 500 ms after this call.
     */
    public void startSmoothMove() {
        Log.v(TAG, "startSmoothMove");
        mMarker.setPosition(points.get(mIndex));
        mHandler.postDelayed(mMoveRunnable, 500);
    }
    public void pauseSmoothMove() {
        mHandler.removeCallbacks(mMoveRunnable);
    }
    private float getBearing(LatLng startPosition, LatLng endPosition) {
        double diffX = Math.abs(startPosition.latitude - endPosition.latitude);
        double diffY = Math.abs(startPosition.longitude - endPosition.longitude);
        if (startPosition.latitude < endPosition.latitude && startPosition.longitude < endPosition.longitude) {
            return (float) Math.toDegrees(Math.atan(diffY / diffX));
        } else if (startPosition.latitude >= endPosition.latitude && startPosition.longitude < endPosition.longitude) {
            return (float) (90 - Math.toDegrees(Math.atan(diffY / diffX)) + 90);
        } else if (startPosition.latitude >= endPosition.latitude && startPosition.longitude >= endPosition.longitude) {
            return (float) (Math.toDegrees(Math.atan(diffY / diffX)) + 180);
        } else if ((startPosition.latitude < endPosition.latitude && startPosition.longitude >= endPosition.longitude)) {
            return (float) (90 - Math.toDegrees(Math.atan(diffY / diffX)) + 270);
        }
        return -1;
    }
    /**
     * atan2 of the longitude and latitude differences gives a compass-style angle: 0 for due
     * north, 90 for due east, and 45 when both differences are equal and positive.
     */
    private float getRotate(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0f;
        }
        return (float) (Math.atan2(end.longitude - start.longitude, end.latitude - start.latitude) / Math.PI * 180);
    }
    public void stopMove() {
        // Clears the pending step and rewinds to the first point, but leaves the marker and any
        // running segment animation as they are.
        mHandler.removeCallbacks(mMoveRunnable);

        mCurrentPosition = 0;
        mIndex = 0;
    }
    public void setMoveListener(MoveListener moveListener) {
        this.mMoveListener = moveListener;
    }
    public LatLng getPosition() {
        return mMarker == null ? null : mMarker.getPosition();
    }
    /**
     * Unlike stopMove, this also cancels the animator, removes the marker from the map and clears
     * the list given to setPoints, so points and prepareSmoothMove are needed again before
     * playback.
     */
    public void removeMarker() {
        mHandler.removeCallbacks(mMoveRunnable);
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
        points.clear();
    }

    public void setPosition(LatLng latLng) {
        if (mMarker != null) {
            mMarker.setPosition(latLng);
        }
    }
    public void setBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.mBitmapDescriptor = bitmapDescriptor;
        if (mMarker != null) {
            mMarker.setIcon(bitmapDescriptor);
        }
    }

    private void resetSmoothMove() {
        stopMove();
    }
    public long getDuration() {
        return mDuration;
    }
    /**
     * Stops stepping, cancels a running segment animation and clears the points; the marker stays
     * on the map.
     */
    public void onDestroy() {
        stopMove();
        if (mValueAnimator != null && mValueAnimator.isStarted())
            mValueAnimator.cancel();
        points.clear();
    }

    private final Runnable mMoveRunnable = new Runnable() {

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {
            // The end index is clamped to the last point: with 5 points and mIndex 4 it stays 4.
            mCurrentPosition = mIndex + 1;
            if (mCurrentPosition >= points.size() - 1) {
                mCurrentPosition = points.size() - 1;
            }
            // While a full segment remains it is animated; otherwise the marker has reached the
            // last point and playback completes.
            if (mIndex < points.size() - 1) {
                final LatLng startPoint = points.get(mIndex);
                final LatLng endPoint = points.get(mCurrentPosition);
                hasMoveBar = false;
                mValueAnimator = ValueAnimator.ofFloat(0, 1.0f);
                mValueAnimator.setDuration(750);
                mValueAnimator.setInterpolator(new LinearInterpolator());
                // Rotation is 360 minus the heading, so heading due east (90) sets the rotation to
                // 270.
                mMarker.setRotate(360 - getRotate(startPoint, endPoint));
                mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Each frame blends start and end on both axes by the animated fraction,
                        // so at 0.25 the marker is a quarter of the way along the segment.
                        float animatorFraction = valueAnimator.getAnimatedFraction();
                        double lantitude = animatorFraction * endPoint.longitude + (1 - animatorFraction) * startPoint.longitude;
                        double longtitude = animatorFraction * endPoint.latitude + (1 - animatorFraction) * startPoint.latitude;
                        LatLng latLng = new LatLng(longtitude, lantitude);
                        mMarker.setPosition(latLng);
                        if (mMoveListener != null && !hasMoveBar) {
                            hasMoveBar = true;
                            // The segment's end index is reported once, on the first frame, so the
                            // listener sees the target index as soon as movement begins.
                            mMoveListener.move(0, mCurrentPosition);
                        }
                    }
                });
                mValueAnimator.start();
                // mIndex advances right after the animation starts, so the next step begins from
                // this segment's end even if the 750 ms animation is still running because
                // mEachDuration is shorter.
                mIndex++;
                // Once the last segment has started, the completing step is scheduled 1000 ms
                // later instead of after mEachDuration.
                if (mIndex >= points.size() - 1) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    mHandler.postDelayed(this, mEachDuration);
                }
            } else {
                if (mValueAnimator != null) {
                    mValueAnimator.cancel();
                }
                // On completion the marker jumps back to the first point, the listener gets
                // onComplete, and the indexes reset to 0 so the next start replays from the
                // beginning.
                mMarker.setPosition(startPosition);
                if (mMoveListener != null) {
                    mMoveListener.onComplete();
                }
                resetSmoothMove();
            }
        }
    };
}
