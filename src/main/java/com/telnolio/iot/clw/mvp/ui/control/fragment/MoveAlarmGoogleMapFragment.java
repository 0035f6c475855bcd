/*
 * Draws one fence on a Google map once both the map and the fence are available, whichever arrives
 * first. onMoveFenceLoadDone keeps the fence in pendingFence while the map is null, and onMapReady
 * replays it. setup splits the comma-separated data, draws by shape code and moves the camera onto
 * the shape.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.ui.base.map.BaseGoogleMapFragment;
import com.telnolio.iot.clw.mvp.ui.control.OnMoveFenceLoadDoneCallback;
import com.telnolio.iot.clw.utils.GoogleMapDrawManager;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备移动报警围栏 - 谷歌地图: draws the move-alarm fence that MoveAlarmActivity loads.
 */
public class MoveAlarmGoogleMapFragment extends BaseGoogleMapFragment implements OnMoveFenceLoadDoneCallback {

    /** A fence that arrives before the map is ready is drawn once it is. */
    private FenceInfo.DataBean pendingFence;

    public static MoveAlarmGoogleMapFragment newInstance() {
        return new MoveAlarmGoogleMapFragment();
    }

    @Override
    protected void onMapReady() {
        getGoogleMap().setMapType(ShareManager.getSateliteMap() ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        if (pendingFence != null) {
            onMoveFenceLoadDone(pendingFence);
        }
    }

    @Override
    public void onMoveFenceLoadDone(FenceInfo.DataBean moveFence) {
        if (getGoogleMap() == null) {
            // A second fence that arrives before the map is ready replaces the first, so only the
            // latest is drawn.
            pendingFence = moveFence;
            return;
        }
        // Cleared so that a later onMapReady does not draw this fence again.
        pendingFence = null;
        // A fence whose data does not parse ends in a warning tip instead of a crash.
        try {
            setup(moveFence);
        } catch (RuntimeException e) {
            TopTipsUtil.warning(getString(R.string.data_is_exception));
            e.printStackTrace();
        }
    }

    /** Shape codes: polygon 0, circle 1 ("lat,lng,radius"), rectangle 2, circuit 3. */
    private void setup(FenceInfo.DataBean moveFence) {
        String[] values = moveFence.getData().split(",");
        int color = getResources().getColor(R.color.black_40);
        GoogleMapDrawManager draw = GoogleMapDrawManager.getInstance();
        if (moveFence.getShape() == 1) {
            LatLng center = new LatLng(Double.parseDouble(values[0]), Double.parseDouble(values[1]));
            // The radius is parsed as a double and truncated, for example "300.7" becomes 300, and
            // the camera zooms to 14 on the centre.
            draw.drawCircle(getGoogleMap(), center, (int) Double.parseDouble(values[2]), color);
            getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14f));
            return;
        }
        List<LatLng> points = new ArrayList<>();
        // Reads values in pairs and drops an odd trailing value. Example: "1,2,3,4,5" gives (1,2)
        // and (3,4).
        for (int i = 0; i + 1 < values.length; i += 2) {
            points.add(new LatLng(Double.parseDouble(values[i]), Double.parseDouble(values[i + 1])));
        }
        // Any other shape code draws nothing, but the camera still moves to the points.
        switch (moveFence.getShape()) {
            case 0:
                draw.drawPolygon(getGoogleMap(), points, color);
                break;
            case 2:
                draw.drawRectangle(getGoogleMap(), points, color);
                break;
            case 3:
                draw.drawCircuit(getGoogleMap(), points, color);
                break;
        }
        // With no points, build throws IllegalStateException; the catch in onMoveFenceLoadDone
        // turns that into the warning tip. The 50 is padding in pixels around the bounds.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
