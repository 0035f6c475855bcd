/*
 * Static map helpers with no shared state. One group checks whether map apps and Google Play
 * services are present and launches driving navigation to a point in the Baidu, Gaode or Google
 * map app through ACTION_VIEW intents. Another computes great-circle distance and a heading
 * between LatLng points, and converts WGS84 coordinates to and from Baidu's BD09 through GPSUtil.
 * Reverse geocoding runs on an RxJava io thread and hands the first address line to a GeoCallBack
 * on the main thread. Package checks and the Geocoder use the context from App.getConfigurator();
 * the launchers check nothing, and startActivity throws ActivityNotFoundException when no app
 * handles the intent.
 */
package com.telnolio.iot.clw.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapUtil {
    /**
     * 判断是否安装百度地图
     */
    public static boolean isBaiduMapInstalled() {
        return isAppInstalled("com.baidu.BaiduMap");
    }

    /**
     * 判断是否安装高德地图
     */
    public static boolean isGaodeMapInstalled() {
        return isAppInstalled("com.autonavi.minimap");
    }

    /**
     * 判断是否安装谷歌地图
     */
    public static boolean isGoogleMapInstalled() {
        return isAppInstalled("com.google.android.apps.maps");
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available; any other status, such as missing or
     * outdated services, returns false, and both outcomes are logged at error level.
     */
    public static boolean isGooglePlayServiceAvailable(Context mContext) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(mContext);
        if (status != ConnectionResult.SUCCESS) {
            Log.e("MapUtil", "GooglePlayServicesUtil service is NOT available.");
            return false;
        } else {
            Log.e("MapUtil", "GooglePlayServicesUtil service is available.");
            return true;
        }
    }

    private static boolean isAppInstalled(String packageName) {
        // Asks the package manager whether the package is installed.
        try {
            // Flags 0 request no extra package details; only whether the lookup throws matters.
            App.getConfigurator().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动百度地图客户端进行导航
     */
    public static void openBaiDuNavi(Context mContext, double lat, double lng) {
        // Latitude and longitude are concatenated unchanged into the destination, so coord_type
        // tells the app how to read them.
        String url = "baidumap://map/direction?coord_type=gcj02&destination=latlng:"
                + lat + "," + lng + "|name:" + "navapp"; // 终点 ,坐标类型也是参数之一，默认为gcj02
        Intent i1 = new Intent();
        i1.setAction(Intent.ACTION_VIEW);
        i1.setPackage("com.baidu.BaiduMap");// 跳转至百度地图
        i1.setData(Uri.parse(url));
        mContext.startActivity(i1);
    }

    /**
     * 启动高德地图客户端进行导航
     */
    public static void openGaodeNavi(Context mContext, double lat, double lng) {
        String url = "amapuri://route/plan?sourceApplication=" +
                "navapp" +
                "&dlat=" + lat +
                "&dlon=" + lng +
                "&dev=0&t=0";
        Intent i1 = new Intent();
        i1.setAction(Intent.ACTION_VIEW);
        i1.setPackage("com.autonavi.minimap");// 跳转至高德地图
        i1.setData(Uri.parse(url));
        mContext.startActivity(i1);
    }

    /**
     * 启动Google导航
     */
    public static void openGoogleNavi(Context mContext, double lat, double lng) {
        // Coordinates use Java's double formatting, so 31.2 and 121.5 give
        // "google.navigation:q=31.2,121.5&mode=d".
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng + "&mode=d");   // d = driving
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        mContext.startActivity(mapIntent);
    }

    /**
     * 计算每次移动距离
     *
     * @param start 起点
     * @param end   终点
     * @return 两点距离
     */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        // A null endpoint prints a stack trace and yields 0 instead of propagating an error.
        if (start == null || end == null) {
            try {
                throw new IllegalAccessError("\u975e\u6cd5\u5750\u6807\u503c");
            } catch (IllegalAccessError e) {
                e.printStackTrace();
            }
            return 0;
        }
        double d;
        try {
            double startLong = start.longitude;
            double startLat = start.latitude;
            double endLong = end.longitude;
            double endLat = end.latitude;
            // 0.01745329251994329 is π/180, converting degrees to radians.
            double radStartLong = startLong * 0.01745329251994329;
            double radStartLat = startLat * 0.01745329251994329;
            double radEndLong = endLong * 0.01745329251994329;
            double radEndLat = endLat * 0.01745329251994329;
            double sinStartLong = Math.sin(radStartLong);
            double sinStartLat = Math.sin(radStartLat);
            double cosStartLong = Math.cos(radStartLong);
            double cosStartLat = Math.cos(radStartLat);
            double sinEndLong = Math.sin(radEndLong);
            double sinEndLat = Math.sin(radEndLat);
            double cosEndLong = Math.cos(radEndLong);
            double cosEndLat = Math.cos(radEndLat);
            // 两点在单位球上的直角坐标
            double[] startPoint = {cosStartLong * cosStartLat, cosStartLat * sinStartLong, sinStartLat};
            double[] endPoint = {cosEndLong * cosEndLat, cosEndLat * sinEndLong, sinEndLat};
            double dx = startPoint[0] - endPoint[0];
            double dy = startPoint[1] - endPoint[1];
            double dz = startPoint[2] - endPoint[2];
            // The distance between the two unit vectors is the chord length, and asin of half the
            // chord is half the central angle.
            d = Math.asin(Math.sqrt(dx * dx + dy * dy + dz * dz) / 2.0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
        // The factor is twice a mean Earth radius of about 6371 km, so this returns arc length in
        // metres; 1° of longitude on the equator gives about 111195.
        return (float) (d * 1.27420015798544E07);
    }

    /**
     * 获取通用地址
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return 通用地址
     */
    public static Disposable getGeneralGeoAddressDisposable(double latitude, double longitude, GeoCallBack back) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) {
                String address = null;
                // A (0, 0) coordinate is taken as missing: no lookup is made and only completion
                // is signalled.
                if (latitude != 0.0 || longitude != 0.0) {
                    try {
                        Geocoder geocoder = new Geocoder(App.getConfigurator().getContext());
                        // getFromLocation blocks on a lookup, which is why subscription runs on
                        // Schedulers.io(); at most one result is asked for.
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addresses != null && addresses.size() > 0) {
                            // We are Get First address from firstly Array Because for most of the cases the first address
                            // will be the formatted one
                            address = addresses.get(0).getAddressLine(0);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // Nothing is emitted when no address was found, so the callback is then not called
                // at all.
                if (address != null) {
                    e.onNext(address);
                }
                e.onComplete();
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        deliverGeoResult(s);
                    }

                    // Throwables thrown inside subscribe, such as an out-of-range latitude
                    // rejected by Geocoder, arrive here and are ignored, so the callback is not
                    // called.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void deliverGeoResult(String targetText) {
                        if (back != null) {
                            if (targetText != null) {
                                back.geoResult(targetText);
                            } else {
                                back.geoResult(App.getConfigurator().getContext().getResources().getString(R.string.data_is_empty));
                            }
                        }
                    }
                });
    }

    /** A Google map (WGS84) point as a Baidu map (BD09) point; outside China it stays as it is. */
    public static com.baidu.mapapi.model.LatLng changePointByGoogleToBaidu(double lat, double lng) {
        if (GPSUtil.outOfChina(lat, lng)) {
            return new com.baidu.mapapi.model.LatLng(lat, lng);
        }
        // The returned array is read as latitude first, longitude second.
        double[] bd = GPSUtil.gps84_To_bd09(lat, lng);
        return new com.baidu.mapapi.model.LatLng(bd[0], bd[1]);
    }

    /** The address of a Baidu map (BD09) point, looked up as getGeneralGeoAddressDisposable does. */
    public static void getBaiduGeoCoder(double lat, double lng, GeoCallBack back) {
        // Converts back to WGS84 for Geocoder, except outside China; the Disposable is discarded,
        // so this lookup cannot be cancelled.
        double[] gps = GPSUtil.outOfChina(lat, lng) ? new double[]{lat, lng} : GPSUtil.bd09_To_gps84(lat, lng);
        getGeneralGeoAddressDisposable(gps[0], gps[1], back);
    }

    public interface GeoCallBack {
        void geoResult(String place);
    }

    /**
     * Returns only the lowercase language code of the preferred locale, so a zh-CN setting gives
     * "zh".
     */
    public static String getSystemLanguage() {

        Locale locale;
        // 7.0 有多语言设置获取顶部的语言

        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the user can rank several languages; the first entry is the preferred
            // one.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage();


        return language;
    }

    /**
     * Same formula as GoogleSmoothMoveMarker.calculateRotation: degrees clockwise from north, so a
     * move of +1 in both latitude and longitude gives 45, and a null endpoint gives 0.
     */
    public static float getRotate(LatLng startPosition, LatLng endPosition) {
        if (startPosition == null || endPosition == null)
            return 0;

        double x1 = startPosition.latitude;
        double y1 = startPosition.longitude;
        double x2 = endPosition.latitude;
        double y2 = endPosition.longitude;
        return (float) (Math.atan2(y2 - y1, x2 - x1) / Math.PI * 180);
    }
}
