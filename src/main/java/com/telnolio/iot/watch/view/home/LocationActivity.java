/*
 * Shows the paired watch's last known position on a Google map, with a detail panel and the home
 * and school zones drawn as filled polygons. `initCreate` loads the cached watch info. `initView`
 * inflates the marker layout and requests the map, and `onMapReady` places the marker and asks the
 * presenter for the zones. Each resume sends a position-update request, then
 * `LocationRefreshHandler` polls `getHomeInfo` every 5 s for 12 ticks and every 30 s after that.
 * Each `HomeInfoBean` reply is written back into `watchInfo`, persisted through `ShareManager` and
 * redrawn by `refreshInfoView`. The flags `requesting`, `locating` and `refreshRequested` are
 * shared between the click, poll and presenter callbacks.
 */
package com.telnolio.iot.watch.view.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GoShcoolInfo;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own MVP view: `WatchCommonPresenter` reports results through `onSuccess` and
 * `onError`, and the map fragment reports readiness through `onMapReady`.
 */
public class LocationActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView , OnMapReadyCallback {
    private GoogleMap             googleMap;
    private LinearLayout          bottomBlock;
    private ToolBar               toolBar;
    private TextView              timeText, highPrecisionText, addressText, statusText, stepText;
    private CircleImageView       portraitView;

    /**
     * `requesting` is what lets `onError` show a toast. `locating` keeps the "positioning" title
     * until a new update time arrives or the fast polling ends. `refreshRequested` marks a
     * user-pressed refresh that awaits a success or failure toast.
     */
    private boolean               requesting = false, locating = false, refreshRequested = false;
    private LocationRefreshHandler refreshHandler;
    /**
     * Counts the remaining 5-second polls; while above zero, the refresh button only shows a hint
     * instead of locating again.
     */
    private int                   countdown = 0;
    /**
     * The cached watch state, read in `initCreate`, overwritten field by field in `onSuccess` and
     * read by the map, navigation and info panel code.
     */
    private WatchLoginInfo        watchInfo;
    private String                watchSno;

    /**
     * `markerView` is a detached layout that is never added to the window; it is rendered to a
     * bitmap to serve as the watch marker's icon.
     */
    private View markerView, navigationView, blowUpView, zoomOutView, refreshView;
    /**
     * Set only in `onMapReady`; stays null until the map is ready, so `updateMarkerView` checks it
     * before use.
     */
    private Marker marker = null;
    private Button blowUpButton;
    private Button zoomOutButton;
    private View centerPointView;
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private TextView subTitleText;
    private ImageView navigationImage;
    private ImageView refreshImage;
    /**
     * Turns the zone strings into polygons with a marker at each centre. Each string is a flat
     * comma list of alternating latitude and longitude; for example
     * "30.1,120.2,30.2,120.3,30.3,120.1" gives three points. A zone is drawn only when it has at
     * least three points.
     */
    private void drawZones(GoShcoolInfo.DataBean data){
        String homeData = data.getHomeData();
        String schoolData = data.getSchoolData();
        Double homeLat = 0.0, homeLng = 0.0;
        List<LatLngPoint> homeZone = new ArrayList<>();
        List<LatLngPoint> schoolZone = new ArrayList<>();
        // Both zones share one try block, so a number that fails to parse in the home data also
        // skips the school zone.
        if(homeData != null || schoolData != null){
            try {
                if (homeData != null) {
                    String[] ms = homeData.split(",");
                    for (int i = 0; i < ms.length; i++) {
                        // Even indices hold latitudes and odd indices hold longitudes; a point is
                        // added only when its longitude is read, so a trailing unpaired value is
                        // dropped.
                        if (i == 0 || (i % 2) == 0) {
                            homeLat = Double.parseDouble(ms[i]);
                        } else {
                            homeLng = Double.parseDouble(ms[i]);
                            homeZone.add(new LatLngPoint(homeLat, homeLng));
                        }
                    }
                    // Fewer than three points cannot form a polygon, and this check also keeps
                    // `computeCenter` from being given an empty list.
                    if (homeZone.size() >= 3) {
                        drawPolygon(homeZone);
                        LatLngPoint p = computeCenter(homeZone);
                        if (p != null)
                            addTypedMarker(0, p.latitude, p.longitude);
                    }
                }
                if (schoolData != null) {
                    String[] ms = schoolData.split(",");
                    for (int i = 0; i < ms.length; i++) {
                        if (i == 0 || (i % 2) == 0) {
                            // The school loop reuses the home variables, but each pair sets the
                            // latitude before its longitude is read, so no value carries over into
                            // a point.
                            homeLat = Double.parseDouble(ms[i]);
                        } else {
                            homeLng = Double.parseDouble(ms[i]);
                            schoolZone.add(new LatLngPoint(homeLat, homeLng));
                        }
                    }

                    if (schoolZone.size() >= 3) {
                        drawPolygon(schoolZone);
                        LatLngPoint p = computeCenter(schoolZone);
                        if (p != null)
                            addTypedMarker(1, p.latitude, p.longitude);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Looks up views in the decor view. All four click listeners route to `handleClick`, which
     * dispatches on the clicked view's id.
     */
    private void bindViews(View window){
        toolBar = window.findViewById(R.id.toolBar);
        timeText = window.findViewById(R.id.tvTime);
        highPrecisionText = window.findViewById(R.id.tvHighPrecision);
        addressText = window.findViewById(R.id.tvAddrs);
        portraitView = window.findViewById(R.id.ivPortrait);
        statusText = window.findViewById(R.id.tvStatus);
        stepText = window.findViewById(R.id.tvStepUnm);
        bottomBlock = window.findViewById(R.id.llBottomBlock);
        leftImage = window.findViewById(R.id.ivTopBarLeft);
        titleText = window.findViewById(R.id.tvTopBarTitle);
        rightText = window.findViewById(R.id.tvTopBarRight);
        rightImage = window.findViewById(R.id.ivTopBarRight);
        subTitleText = window.findViewById(R.id.tvTitle);
        navigationImage = window.findViewById(R.id.ivNavigation);
        blowUpButton = window.findViewById(R.id.btnBlowUp);
        zoomOutButton = window.findViewById(R.id.btnZoomOut);
        centerPointView = window.findViewById(R.id.vCenterPoint);
        refreshImage = window.findViewById(R.id.ivRefresh);
        navigationView = window.findViewById(R.id.ivNavigation);
        blowUpView = window.findViewById(R.id.btnBlowUp);
        zoomOutView = window.findViewById(R.id.btnZoomOut);
        refreshView = window.findViewById(R.id.ivRefresh);
        navigationView.setOnClickListener(v->onNavigationClick(v));
        blowUpView.setOnClickListener(v->onBlowUpClick(v));
        zoomOutView.setOnClickListener(v->onZoomOutClick(v));
        refreshView.setOnClickListener(v->onRefreshClick(v));
    }
    /**
     *  添加学校/家的区域定位点（type 1 为学校，其他为家）
     */
    private void addTypedMarker(int type, double lat, double lng){
        // Called only from `drawZones`, which runs after the zone reply that `onMapReady`
        // requested, so `googleMap` is already set here.
        LatLng pos = new LatLng(lat,lng);
        BitmapDescriptor des;
        if(type == 1){
            des = BitmapDescriptorFactory.fromResource(R.drawable.ic_school);
        }else{
            des = BitmapDescriptorFactory.fromResource(R.drawable.ic_home);
        }
        // The anchor (0.5, 0.5) centres the icon on the zone centre, while the watch marker is
        // anchored at its bottom centre.
        googleMap.addMarker(new MarkerOptions().position(pos).anchor(0.5f,0.5f).icon(des));
    }

    /**
     *  绘制多边形
     */
    private void drawPolygon(List<LatLngPoint> posList){
        List<LatLng> tempList = new ArrayList<>();
        for (LatLngPoint p:posList) {
            tempList.add(new LatLng(p.latitude, p.longitude));
        }
        // Stroke width 0 leaves only the fill, an ARGB colour with alpha 0x7F (127 of 255), so the
        // map stays visible through the zone.
        googleMap.addPolygon(new PolygonOptions().addAll(tempList).strokeWidth(0).fillColor(0x7F0195FF).clickable(false));
    }

    /**
     * A plain coordinate pair used while parsing, before conversion to the map library's `LatLng`.
     */
    private class LatLngPoint{
        private double latitude, longitude;
        LatLngPoint(double lat, double lng){
            latitude = lat;
            longitude = lng;
        }
    }

    /**
     *  计算中心点
     */
    private LatLngPoint computeCenter(List<LatLngPoint> posList){
        // Returns the centre of the bounding box, not the mean of the points. For latitudes
        // spanning 30.1 to 30.3, the centre latitude is 30.2. The builder's `build` needs at least
        // one included point, which `drawZones` guarantees.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for(int i = 0; i < posList.size(); i++){
            b.include(new LatLng(posList.get(i).latitude, posList.get(i).longitude));
        }
        LatLng center = b.build().getCenter();
        return new LatLngPoint(center.latitude, center.longitude);
    }

    /**
     * Maps each known alarm code to a fixed index in the `alarmTypes` string array; the codes are
     * not in index order (for example "6" maps to index 0 and "1" to index 3). Unknown codes give
     * null, so callers skip them.
     */
    private String getAlarmName(Context context, String alarmCode){
        switch (alarmCode){
            case "1":
                return context.getResources().getStringArray(R.array.alarmTypes)[3];
            case "2":
                return context.getResources().getStringArray(R.array.alarmTypes)[4];
            case "4":
                return context.getResources().getStringArray(R.array.alarmTypes)[2];
            case "5":
                return context.getResources().getStringArray(R.array.alarmTypes)[1];
            case "6":
                return context.getResources().getStringArray(R.array.alarmTypes)[0];
            case "7":
                return context.getResources().getStringArray(R.array.alarmTypes)[5];
            case "8":
                return context.getResources().getStringArray(R.array.alarmTypes)[6];
            case "9":
                return context.getResources().getStringArray(R.array.alarmTypes)[7];
            case "10":
                return context.getResources().getStringArray(R.array.alarmTypes)[8];
            default:
                return null;
        }
    }

    /**
     * Covers only codes "7" to "10", the ones named in the status text when no abnormal code is
     * present.
     */
    private String getExtraAlarmName(Context context, String alarmCode){
        switch (alarmCode){
            case "7":
                return context.getResources().getStringArray(R.array.alarmTypes)[5];
            case "8":
                return context.getResources().getStringArray(R.array.alarmTypes)[6];
            case "9":
                return context.getResources().getStringArray(R.array.alarmTypes)[7];
            case "10":
                return context.getResources().getStringArray(R.array.alarmTypes)[8];
        }
        return null;
    }

    /**
     * Joins the names of all recognised codes with ", "; for example "1,7" becomes the names at
     * index 3 and index 5. Returns null for an empty input and an empty string if no code is
     * recognised.
     */
    private String getAlarmText(Context context, String alarmString){
        if(alarmString == null || alarmString.length() <= 0)
            return null;
        String[] ms = alarmString.split(",");
        StringBuilder sbb = new StringBuilder();
        for (String alarm:ms) {
            if(alarm != null){
                String name = getAlarmName(context, alarm);
                if(name != null){
                    if(sbb.length() > 0)
                        sbb.append(", ");
                    sbb.append(name);
                }
            }
        }
        return sbb.toString();
    }

    /**
     * An empty status string shows the "normal" text. Otherwise only codes 7 to 10 are named, so a
     * non-empty status without them yields an empty string.
     */
    private String getStatusText(Context context, String statusString){
        if(statusString == null || statusString.length() <= 0)
            return context.getString(R.string.watch_status_normal);
        String[] ms = statusString.split(",");
        StringBuilder sbb = new StringBuilder();
        for (String alarm:ms) {
            if(alarm != null){
                String name = getExtraAlarmName(context, alarm);
                if(name != null){
                    if(sbb.length() > 0)
                        sbb.append(", ");
                    sbb.append(name);
                }
            }
        }
        return sbb.toString();
    }

    /**
     * Codes "1", "2", "4", "5" and "6" count as abnormal; any one of them in the list is enough.
     */
    private boolean hasAbnormalStatus(String statusString){
        if(statusString == null || statusString.length() <= 0)
            return false;
        String[] ms = statusString.split(",");
        for (String alarm:ms) {
            if(alarm != null && (alarm.equals("1") || alarm.equals("2")
                    || alarm.equals("4") || alarm.equals("5")
                    || alarm.equals("6"))){
                return true;
            }
        }
        return false;
    }

    private void onNavigationClick(View view){
        handleClick(view);
    }

    private void onBlowUpClick(View view){
        handleClick(view);
    }

    private void onZoomOutClick(View view){
        handleClick(view);
    }

    private void onRefreshClick(View view){
        handleClick(view);
    }

    /**
     * Consumes every marker click by returning true. Only the watch marker toggles the panel, so
     * zone markers do nothing.
     */
    private boolean onMarkerClick(Marker clickMarker){
        if(clickMarker.getId().equals(marker.getId())){
            toggleBottomBlock();
        }
        return true;
    }

    private void setAddress(String address){
        addressText.setText(address);
    }

    private void zoomInMap(){
        if(googleMap != null){
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    private void zoomOutMap(){
        if(googleMap != null){
            googleMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    /**
     * A view id that matches no case is ignored.
     */
    private void handleClick(View view){
        switch (view.getId()){
            case R.id.ivNavigation:
                // Tries three navigation apps in a fixed order, as reported installed by `Utils`,
                // and opens the first one found at the watch's cached coordinates; a toast is
                // shown when none is installed.
                if(Utils.isGoogleMapInstalled(this)){
                    Utils.openGoogleNavi(this, watchInfo.getLat(), watchInfo.getLng());
                }else if(Utils.isGaodeMapInstalled(this)){
                    Utils.openGaodeNavi(this, watchInfo.getLat(), watchInfo.getLng());
                }else if(Utils.isBaiduMapInstalled(this)){
                    Utils.openBaiDuNavi(this, watchInfo.getLat(), watchInfo.getLng());
                }else{
                    ToastUtil.show(getString(R.string.no_navi_map));
                }
                break;
            case R.id.btnBlowUp:
                zoomInMap();
                break;
            case R.id.btnZoomOut:
                zoomOutMap();
                break;
            case R.id.ivRefresh:
                // Refresh is refused until the 12-poll fast phase has counted down, or until
                // `onError` has reset the countdown.
                if(countdown <= 0) {
                    refreshRequested = true;
                    startLocating();
                }else{
                    ToastUtil.show(getString(R.string.pos_refresh_hint));
                }
                break;
        }
    }

    /**
     * Styles the detached marker layout by status, using a different background, label and image
     * level for abnormal codes. Only when a portrait is given is the marker icon re-rendered,
     * moved and the camera followed, so status changes reach the map only after a portrait load.
     */
    private void updateMarkerView(Bitmap portrait, String status){
        if(hasAbnormalStatus(status)){
            ((LinearLayout)markerView.findViewById(R.id.llMarkBg)).setBackgroundResource(R.drawable.view_location_status_abnormal);
            ((TextView)markerView.findViewById(R.id.markerStatus)).setText(getString(R.string.watch_status_abnormal));
            ((ImageView)markerView.findViewById(R.id.ivPortraitBg)).setImageLevel(1);
        }else {
            ((LinearLayout)markerView.findViewById(R.id.llMarkBg)).setBackgroundResource(R.drawable.view_locatoin_status_normal);
            ((TextView)markerView.findViewById(R.id.markerStatus)).setText(getString(R.string.watch_status_normal));
            ((ImageView)markerView.findViewById(R.id.ivPortraitBg)).setImageLevel(0);
        }

        if(portrait != null) {
            ((CircleImageView) markerView.findViewById(R.id.ivPortrait)).setImageBitmap(portrait);

            // The marker is null until `onMapReady`; a non-null marker also means `googleMap` is
            // set for the camera call below.
            if (marker != null) {
                LatLng position = new LatLng(watchInfo.getLat(), watchInfo.getLng());
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(markerView)));
                marker.setPosition(position);
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(position));
            }
        }
    }
    private void initMap(){
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // `onMapReady` runs asynchronously on this activity once the map exists; code that needs
        // `googleMap` or `marker` must wait for it.
        mapFragment.getMapAsync(this);
    }

    /**
     * When shown, the panel's layout height becomes the map's bottom padding, so the camera centre
     * and map controls stay above the panel.
     */
    private void toggleBottomBlock(){
        if(bottomBlock.getVisibility() == View.GONE){
            bottomBlock.setVisibility(View.VISIBLE);
            if(googleMap != null)
                googleMap.setPadding(0, 0, 0, bottomBlock.getLayoutParams().height);
        }else{
            bottomBlock.setVisibility(View.GONE);
            if(googleMap != null)
                googleMap.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Clears `requesting` before the geocode call, so an error from this request does not trigger
     * the refresh-failure toast in `onError`.
     */
    private void requestAddress(double latitude, double longitude){
        WatchCommonPresenter.GeoCallBack callBack = result -> setAddress(result);
        requesting = false;
        getPresenter().getGeneralGeoAddressDisposable(latitude, longitude, callBack);

    }

    /**
     * Sends a position-update request for the watch, then starts the poll cycle. The first
     * `getHomeInfo` poll runs 5 s later.
     */
    private void startLocating(){
        locating = true;
        toolBar.setTitle(getString(R.string.positiong));
        // 12 ticks at 5 s give about one minute of fast polling before `LocationRefreshHandler`
        // falls back to 30 s.
        countdown = 12;
        requesting = true;
        getPresenter().updWatchPosition(watchSno);

        // Removing pending polls first keeps repeated resumes or refreshes from stacking several
        // poll chains.
        refreshHandler.removeMessages(3001);
        refreshHandler.sendEmptyMessageDelayed(3001, 5 * 1000);
    }

    /**
     * Redraws the panel and marker from `watchInfo`. It runs after each `HomeInfoBean` reply and
     * from `onMapReady`, and it also requests a fresh geocoded address for the cached coordinates.
     */
    private void refreshInfoView(){

        String protrait = watchInfo.getHead();
        if(protrait != null){
            // Show portrait
            RequestOptions option = new RequestOptions()
                    .error(R.drawable.ic_portrait_default)
                    .placeholder(R.drawable.placeholder);
            // The portrait is loaded as a 100×100 bitmap. `onResourceReady` both updates the panel
            // avatar and re-renders the map marker with the current status.
            Glide.with(this).asBitmap()
                    .load(protrait)
                    .apply(option.override(100, 100))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            updateMarkerView(bitmap, watchInfo.getStatus());
                            portraitView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        requestAddress(watchInfo.getLat(), watchInfo.getLng());

        // Show Highe precision text
        Drawable img_location;
        if(watchInfo.getFlag() == 1){
            img_location = getDrawable(R.drawable.ic_wifi);
        }else{
            img_location = getDrawable(R.drawable.ic_gps);
        }
        // `setCompoundDrawables` uses the drawable's existing bounds, so they are set from its
        // minimum size first, or the icon would not show.
        if(img_location != null){
            img_location.setBounds(0,0,img_location.getMinimumWidth(),
                                        img_location.getMinimumHeight());
            highPrecisionText.setCompoundDrawables(img_location,null,null,null);
        }
        // An accuracy of 0 is shown as "unknown" rather than as "0 meters".
        if(watchInfo.getAccuracy() == 0){
            highPrecisionText.setText(String.format(Locale.US,"%s %s", getString(R.string.format_high_precision),
                    getString(R.string.not_know)));
        }else {
            highPrecisionText.setText(String.format(Locale.US, "%s %d %s", getString(R.string.format_high_precision),
                    watchInfo.getAccuracy(), getString(R.string.meters)));
        }

        // Show last update time
        if(watchInfo.getUpdateTime() > 0){
            // A positive update time is shown as a relative difference from now; a value of 0 or
            // less gets the fixed "long before" text.
            timeText.setText(Utils.getDiffString(watchInfo.getUpdateTime(), this));
        }else{
            timeText.setText(getString(R.string.long_before));
        }

        // Show status
        String status = watchInfo.getStatus();
        // Abnormal statuses are shown in the warning colour and name every recognised code. Other
        // statuses are shown in gray and name only codes 7 to 10.
        if(hasAbnormalStatus(status)) {
            statusText.setTextColor(getResources().getColor(R.color.warningColor));
            statusText.setText(getAlarmText(this, status));
        }else{
            statusText.setTextColor(getResources().getColor(R.color.gray));
            statusText.setText(getStatusText(this, status));
        }

        // Show steps info
        stepText.setText(String.format(Locale.US,"%d %s", watchInfo.getStepSport(),
                getString(R.string.steps)));
    }
    public static void startAction(Context context) {
        Intent intent = new Intent(context,LocationActivity.class);
        context.startActivity(intent);
    }
    /**
     * Returns the centre marker view's position within its parent, in pixels, with the fractional
     * part truncated.
     */
    protected Point getCenterPoint(){
        Point pp = new Point();
        pp.set((int)centerPointView.getX(), (int)centerPointView.getY());
        return pp;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are bound before the handler and watch info are set up, and `initView` relies on
        // `toolBar` already being bound.
        bindViews(getWindow().getDecorView());
        refreshHandler = new LocationRefreshHandler(this);
        // `watchSno` is read once here and used for every position-update and zone request while
        // the activity lives.
        watchInfo = ShareManager.getWatchLoginInfo();
        watchSno = watchInfo.getSno();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(int statusCode) {
        // Errors are reported only while `requesting` is true, which is between `startLocating`
        // and the next poll or the next request that clears it. Setting `countdown` to 0 makes the
        // next poll tick drop straight to the 30-second interval and allows refresh again.
        if(requesting){
            requesting = false;
            countdown = 0;
            if(statusCode == ERRORCODE_OFFLINE)
                ToastUtil.show(getString(R.string.device_offline));
            else
                ToastUtil.show(getString(R.string.refresh_fail));
            toolBar.setTitle(getString(R.string.location));
            locating = refreshRequested = false;
        }

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Dispatches on the reply type. Zone info needs status 0 and home info needs status 1; any
        // other type closes a pending user refresh with a toast.
        if(baseResponse instanceof GoShcoolInfo){
            GoShcoolInfo info = ((GoShcoolInfo)baseResponse);
            if(info.getStatus() == 0 && info.getData() != null){
                drawZones(info.getData());
            }
        }else if(baseResponse instanceof HomeInfoBean){
            if(baseResponse.getStatus() == 1){
                HomeInfoBean base = ((HomeInfoBean)baseResponse);
                if(base.getData() != null && base.getData().getTbWatchMain() != null){
                    HomeInfoBean.WatchData.DataBean data = base.getData().getTbWatchMain();
                    double lat = data.getLat();
                    double lng = data.getLng();
                    long updateTime = data.getUpdateTime();
                    String status = data.getStatusX();
                    // A changed update time while locating means the watch reported a new fix, so
                    // the "positioning" title is cleared early.
                    if(locating && watchInfo.getUpdateTime() != updateTime){
                        // refresh success
                        toolBar.setTitle(getString(R.string.location));
                        locating = false;
                    }

                    watchInfo.setFlag(data.getFlag());
                    watchInfo.setIsLink(data.getIsLink());
                    watchInfo.setLat(lat);
                    watchInfo.setLng(lng);
                    watchInfo.setAccuracy(data.getAccuracy());
                    watchInfo.setStatus(status);
                    watchInfo.setStepSport(data.getStepSport());
                    watchInfo.setUpdateTime(updateTime);
                    // Persists the updated info before redrawing, so the next `initCreate` starts
                    // from the latest known state.
                    ShareManager.saveWatchLoginInfo(watchInfo);
                    refreshInfoView();
                }
            }

        }else{
            // Only a user-started refresh gets a toast here; refreshes started by `onResume` clear
            // `requesting` silently.
            requesting = false;
            if(refreshRequested){
                refreshRequested = false;
                if(baseResponse.getStatus() == 0)
                    ToastUtil.show(getString(R.string.refresh_success));
                else
                    ToastUtil.show(getString(R.string.refresh_fail));
            }
        }
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar.setTitle(getString(R.string.location))
                .setOnLeftImageListener(this::finish);

        // Inflated without a parent because it is only ever rendered to a bitmap. It must exist
        // before `initMap` so that `onMapReady` can draw it.
        markerView = LayoutInflater.from(this).inflate(R.layout.view_baby_location, null);

        initMap();
    }

    @Override
    protected void onDestroy() {
        // Messages were already removed in `onStop`; dropping the reference here leaves nothing
        // for `onStop` to clear on later calls.
        refreshHandler = null;
        super.onDestroy();
    }

    /**
     * A static nested handler holding only a weak reference, so pending delayed messages cannot
     * keep a finished activity in memory. A cleared reference makes a message do nothing.
     */
    private static class LocationRefreshHandler extends Handler {
        private final WeakReference activityRef;
        LocationRefreshHandler(LocationActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            LocationActivity activity = (LocationActivity) activityRef.get();
            if(activity == null){
                return;
            }
            // Each tick clears `requesting`, polls home info and reschedules itself, so the chain
            // runs until `onStop` removes its messages.
            if(msg.what == 3001){
                activity.requesting = false;
                activity.getPresenter().getHomeInfo();
                // Starting from 12, the pre-decrement reaches 0 on the 12th tick, which ends the
                // fast phase. After `onError` sets the count to 0, the next tick gives -1 and is
                // reset to 0 here.
                if(--activity.countdown > 0){
                    sendEmptyMessageDelayed(3001, 5000);
                }else{
                    activity.countdown = 0;
                    if(activity.locating){
                        activity.toolBar.setTitle(activity.getString(R.string.location));
                        activity.locating = false;
                    }
                    // Slow polling continues every 30 s for as long as the activity stays started.
                    sendEmptyMessageDelayed(3001, 30 * 1000);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground restarts locating and polling, since `onStop` removed all
        // pending polls.
        startLocating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(refreshHandler != null)
            refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The map type follows the stored satellite preference; it is read once here.
        googleMap.setMapType((ShareManager.getSateliteMap()) ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        double lat = watchInfo.getLat();
        double lng = watchInfo.getLng();
        LatLng pos = new LatLng(lat, lng);
        // Default Address: Beijing
        if(lat == 0 && lng == 0){
            // Used when no position has been stored yet (both coordinates are exactly 0).
            pos = new LatLng(39.90, 116.38);
        }
        // The first icon is the marker layout before any portrait or status styling;
        // `updateMarkerView` replaces it once the portrait loads.
        MarkerOptions options = new MarkerOptions().position(pos)
                                .anchor(0.5f, 1.0f)
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.getBitmapFromView(markerView)));
        marker = googleMap.addMarker(options);

        // Registered after `marker` is assigned, so `onMarkerClick` can compare ids against it.
        googleMap.setOnMarkerClickListener(marker-> onMarkerClick(marker));

        // Sets zoom level 13 around the position at once; the following animate call then only
        // pans to the same target.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(13).target(pos).build()));
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(pos));

        // Called after the marker exists, so the portrait callback can update the marker icon.
        refreshInfoView();

        // Show fence on the map
        requesting = false;
        // Requests the home and school zones. `requesting` is cleared first, so a failure here
        // shows no refresh toast.
        getPresenter().goShcoolInfo(watchSno);
    }
}
