package com.telnolio.iot.clw.mvp.model.service;

import com.telnolio.iot.clw.mvp.model.bean.AddCarInstallInfoRequest;
import com.telnolio.iot.clw.mvp.model.bean.AllDeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.CitysInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceTraceInfo;
import com.telnolio.iot.clw.mvp.model.bean.GpsInstallBean;
import com.telnolio.iot.clw.mvp.model.bean.HomeDeviceDetailInfo;
import com.telnolio.iot.clw.mvp.model.bean.MessageUnReadBean;
import com.telnolio.iot.clw.mvp.model.bean.PoliceInfoList;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.model.bean.ShowControlInfo;
import com.telnolio.iot.clw.mvp.model.bean.ShowStatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.SureAllPoliceBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the home screen, device list, GPS install records, positioning, cities
 * and alarms. Paths are relative to the base URL, except getMyWarnList, whose leading slash makes
 * Retrofit resolve it from the host root.
 */
public interface HomeApiServices {
    /**
     *
     获取所有设备信息（获取监控列表）
     * */
    @GET("personController/getDevData")
    Observable<AllDeviceInfo> getAllDevice();

    /*获取设备列表页面，设备信息*/
    @GET("personController/getDevData")
    Observable<HomeDeviceDetailInfo> getHomeDeviceDetail(@Query("dno") String dno);

    @Multipart
    @POST("fileUpload/upload")
    Observable<BaseResponse> AddDevice(@Part MultipartBody.Part file);
    /*获取产品信息*/
    @POST("productSpec/getInfo")
    Observable<ProductInfoBean> getInfo();
    /*获取GPS安装信息*/
    @GET("gpsInstallController/getGpsInstall/{dno}")
    Observable<GpsInstallBean> getGpsInstall(@Path("dno") String keyWord);

    /**
     * The request object is serialized as the whole body by the converter registered on the
     * Retrofit instance. A null body argument makes Retrofit throw instead of sending an empty
     * body.
     */
    @POST("gpsInstallController/updGpsInstall")
    Observable<BaseResponse>updGpsInstall(@Body AddCarInstallInfoRequest carInstallInfoRequest);

    /**
     * 立即定位
     * @param dno 设备号
     * */
    @FormUrlEncoded
    @POST("devControlController/getDevPos")
    Observable<BaseResponse> onceLocationCmd(@Field("dno") String dno);
    /**
     * 多位置定位
     * @param dno 设备号
     * */
    @FormUrlEncoded
    @POST("devControlController/getDevMulPos")
    Observable<BaseResponse> moreThanOnceLocationCmd(@Field("dno") String dno);
    /* [
        {
            "districtName": "北京市",
                "id": "1",
                "previousId": "",
                "regionName": "北京市"
        },
        {
            "districtName": "上海市",
                "id": "2",
                "previousId": "",
                "regionName": "上海市"
        }
]*/
    /*
    *获取所有城市*/
    @GET("systemController/getCity")
    Observable<CitysInfo> getCityInfo(@Query("parentId") int id);
    /**
     * 获取设备所在地址
     * @param dno  设备号
     * @param startTime   格式yyyy-MM-dd HH:mm:ss
     * @param endTime     格式yyyy-MM-dd HH:mm:ss
     *
     *    [
    {
    "createTime": 1534747642000,
    "deviceNo": "230080005",
    "deviceTimeStamp": 1534747642000,
    "direction": 3,
    "fixStatus": 1,
    "id": 1,
    "latitude": 57,
    "location": "121,37",
    "longitude": 46,
    "runTime": 2318,
    "speed": 15,
    "updateTime": 1534747642000
    },
    {
    "createTime": 1534747642001,
    "deviceNo": "230080005",
    "deviceTimeStamp": 1534747642000,
    "direction": 15,
    "fixStatus": 1,
    "id": 2,
    "latitude": 48,
    "location": "231,359",
    "longitude": 30,
    "runTime": 2563,
    "speed": 97,
    "updateTime": 1534747642001
    },
    {
    "createTime": 1534749231000,
    "deviceNo": "230080008",
    "deviceTimeStamp": 1534749231000,
    "direction": 40,
    "fixStatus": 1,
    "id": 3,
    "latitude": 220,
    "location": "45,345",
    "longitude": 140,
    "runTime": 32,
    "speed": 87,
    "updateTime": 1534749231000
    }
    ]
    获取设备gps信息*/
    @GET("personController/getMyDeviceGPS")
    Observable<DeviceTraceInfo> getDeviceTraceInfo(@Query("dno") String dno,@Query("startTime") String startTime , @Query("endTime") String endTime);

 /*
 *  获取未读报警数量：
    输出
{
    "keyWord": "111",
    "disNum": 0
    "warnNum": 0
    "takePhotoNum": 0
}*/
    @GET("alarmDealController/getMyWarnListCount")
    Observable<MessageUnReadBean> getMyWarnListCount();
    /**
     * <p>获取报警列表</p>
     * @param newest 传type=newest代表最新，传type=all代表之前
     * */
    @GET("/alarmDealController/getMyWarnList")
    Observable<PoliceInfoList> getMyWarnList(@Query("type") String newest ,@Query("length") int length , @Query("page") int  page);
    /**
     * type 处理方式赋值 1(为真实故障排查）2（为误报）3（为硬件故障）4其他     *
     *  id 报警id号
     **/
    @GET("alarmDealController/updateAlarmDeal")
    Observable<BaseResponse> updateAlarmDeal(@Query("id") String id,@Query("type") String type);

    //    选取设备更新状态
    @GET("personController/updateDevWarnStatus")
    Observable<BaseResponse> updateDevWarnStatus(@Query("dno") String dno);

    /**
     * Same endpoint and multipart form as AddDevice: the part carries the file's contents.
     */
    @Multipart
    @POST("fileUpload/upload")
    Observable<BaseResponse> updatePoliceStatus(@Part MultipartBody.Part file);
    /**
     * 应答流水号和命令ID
     * <p>dno应答（必填）</p>
     * */
    @FormUrlEncoded
    @POST("devControlController/ackWarmInfo")
    Observable<BaseResponse> ackWarmInfo(@Field("dno") String dno);

    /**
     * 获取报警信息单个
     * @param id 详情的id
     * */
    @GET("alarmDealController/getSingelAlarmDetails")
    Observable<SureAllPoliceBean> getSinglePoliceDetailedInfo(@Query("id") int id);

    /**
     * 后台推送的首页设备功能
     * @param proto 协议类型
     * {proto}
     * */
    @GET("devReportController/getMenuByProto")
    Observable<ShowStatementInfo> getShowStatementInfo(@Query("proto") String proto);
    /**
     * 后台推送的设备控制功能及控制（已有）
     * @param proto 协议类型
     * {proto}
     * */
    @GET("devControlController/getMenuByProto")
    Observable<ShowControlInfo> getShowControlInfo(@Query("proto") String proto);
}
