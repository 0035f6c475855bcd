/*
 * Declares the app's HTTP endpoints for Retrofit. They cover login and registration, verification
 * codes, passwords, sub-accounts, devices and device groups, alarm-type settings, and SIM card
 * info, payment and capture. Each method maps to a relative path. GET methods send their arguments
 * as query parameters, and each POST that carries arguments is form-encoded from @Field or
 * @FieldMap values. Almost every method returns an RxJava Observable, which emits the parsed
 * response body once a caller subscribes. The single exception is loginForRefreshToken, which
 * returns a Retrofit Call that the caller runs itself, synchronously or with a callback.
 */
package com.telnolio.iot.clw.mvp.model.service;

import com.telnolio.iot.clw.mvp.model.bean.AppVersionBean;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.CaptchatBean;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.OrderBean;
import com.telnolio.iot.clw.mvp.model.bean.ReceiveAlarmTypeInfo;
import com.telnolio.iot.clw.mvp.model.bean.SiminfoBean;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several paths are shared on purpose. login and loginForRefreshToken both post to
 * userController/login, but the refresh variant sends only account and pwd. Both editDevice
 * overloads post to devControlController/editDev, and editChildAccountInfo and editChildAccount
 * both post to personController/editSubUserAuto. Boxed Integer and String arguments that are null
 * are left out of the request by Retrofit, while primitive int arguments are always sent. For
 * example, getDevicesInfo("abc", null) requests personController/getMyDeviceList?keyWord=abc with
 * no type parameter, but getDevicesInfo("abc", 2) adds type=2.
 */
public interface MyAPiServices {
       /**
     * 获取系统配置
     */
    @GET("systemController/getSystemConfig")
    Observable<AppVersionBean> getSystemConfig(@Query("type") int type);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("userController/login")
    Observable<UserInfo> login(@Field("account") String userName,
                               @Field("pwd") String userPwd,
                               @Field("mobileType") int mobileType,
                               @Field("lang") String language,
                               @Field("zoneTime") String zoneTime);

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("userController/login")
    Call<UserInfo> loginForRefreshToken(@Field("account") String userName,
                                        @Field("pwd") String userPwd);

    /**
     * 发送验证码
     */
    @GET("userController/getPhoneCode")
    Observable<BaseResponse> getPhoneCode(@Query("phone") String phone,
                                          @Query("usedTo") int usedTo);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("userController/userRegister")
    Observable<BaseResponse> register(@FieldMap Map<String,String> registerMap);

    /*忘记密码*/
    @FormUrlEncoded
    @POST("userController/resetPwd")
    Observable<BaseResponse> resetPwd(@Field("code") String code,
                                      @Field("account") String account,
                                      @Field("pwd") String pwd);

    /*修改密码*/
    @FormUrlEncoded
    @POST("userController/uptPwd")
    Observable<BaseResponse> uptPwd(@Field("opwd") String opwd,
                                    @Field("npwd") String npwd);

    /**
     * 退出登录
     */
    @POST("userController/logout")
    Observable<BaseResponse> logout();

    /**
     *获取验证码
     */
    @GET("systemController/captcha")
    Observable<CaptchatBean> captcha();


    /**
     * 获取设备列表
     */
    @GET("personController/getMyDeviceList")
    Observable<DevicesInfo> getDevicesInfo(@Query("keyWord") String keyWord, @Query("type") Integer type);

    /**
     * 获取子账户信息
     */
    @GET("personController/getSubUsers")
    Observable<ChildAccountInfo> getChildAccentInfo();

    /**
     * 编辑子账户信息
     */
    @FormUrlEncoded
    @POST("personController/editSubUserAuto")
    Observable<BaseResponse> editChildAccountInfo(@FieldMap Map<String, String> params);
    /**
     * 新增子账户
     */
    @FormUrlEncoded
    @POST("personController/addSubUser")
    Observable<BaseResponse> addChildAccount(@FieldMap Map<String, String> params);
    /**
     * 删除子账户
     */
    @FormUrlEncoded
    @POST("personController/delSubUser")
    Observable<BaseResponse> delChildAccount(@Field("sid") String sid);
    /**
     * 编辑子账户
     */
    @FormUrlEncoded
    @POST("personController/editSubUserAuto")
    Observable<BaseResponse> editChildAccount(@Field("sid") String sid,
                                             @Field("auth") String auth,
                                             @Field("deviceIds") String deviceIds);

    /**
     * 获取接收报警类型信息
     */
    @GET("personController/getMyWarmType")
    Observable<ReceiveAlarmTypeInfo> getReceiveAlarmTypeInfo();

    /**
     * 接收报警类型设置
     */
    @FormUrlEncoded
    @POST("personController/editMyWarmType")
    Observable<BaseResponse> editReceiveType(@Field("typeInfo") String typeInfo);

    /**
     * 编辑设备设置中设备信息
     */
    @FormUrlEncoded
    @POST("devControlController/editDev")
    Observable<BaseResponse> editDevice(@Field("carNum") String carNum,
                                        @Field("color") int color,
                                        @Field("dname") String dname,
                                        @Field("devPhone") String devPhone,
                                        @Field("dno") String dno,
                                        @Field("groupId") int groupId,
                                        @Field("productSpecId") int productSpecId,
                                        @Field("icon") int icon);

    @FormUrlEncoded
    @POST("devControlController/editDev")
    Observable<BaseResponse> editDevice(@FieldMap Map<String,String> params);

    /**
     * 安装设备
     */
    @FormUrlEncoded
    @POST("personController/addDevice")
    Observable<BaseResponse> manualAddDevice(@Field("cardNum") String carNum,
                                             @Field("color") int color,
                                             @Field("dName") String Name,
                                             @Field("devPhone") String devPhone,
                                             @Field("dno") String dno,
                                             @Field("groupId") int groupId,
                                             @Field("icon") int icon,
                                             @Field("productSpecId") int productSpecId);


    /**
     * 查询新增imeiExistence
     */
    @GET("userController/verificationIMEI")
    Observable<BaseResponse> verificationIMEI(@Query("account") String account);

    /**
     * 查询账号是否存在
     */
    @GET("userController/verificationAccount")
    Observable<BaseResponse> verificationAccount(@Query("account") String account);

    /**
     * 获取用户信息
     */
    @GET("userController/getUserInfoByUid")
    Observable<UserInfo> getUserInfoByUid(@Query("id") int id);

    /**
     * 快速验证码
     */
    @GET("userController/phoneCode")
    Observable<BaseResponse> phoneCode(@Query("phone") String phone,
                                          @Query("usedTo") int usedTo);

    /**
     * 发送邮箱验证码
     */
    @GET("userController/sendEmailCode")
    Observable<BaseResponse> sendEmailCode(@Query("email") String email,
                                           @Query("usedTo") int usedTo);

    /**
     * 添加设备组
     */
    @FormUrlEncoded
    @POST("personController/addDevGroup")
    Observable<BaseResponse> addDeviceGroup(@Field("gname") String gname);

    /**
     * 编辑设备组
     */
    @FormUrlEncoded
    @POST("personController/editDevGroup")
    Observable<BaseResponse> editDeviceGroup(@Field("gid") String gid,
                                             @Field("gname") String gname);

    /**
     * 删除设备组
     */
    @FormUrlEncoded
    @POST("personController/delDevGroup")
    Observable<BaseResponse> delDeviceGroup(@Field("gid") String gid);

    /**
     * 移动设备到组
     */
    @FormUrlEncoded
    @POST("personController/moveDevGroup")
    Observable<BaseResponse> moveDevGroup(@Field("gid") String gid,
                                          @Field("dno") String dno);

    /**
     * 删除设备
     */
    @FormUrlEncoded
    @POST("personController/delDev")
    Observable<BaseResponse> delDevice(@Field("dno") String dno);

    /**
     * 获取simInfo
     */
    @FormUrlEncoded
    @POST("simCard/getInfo")
    Observable<SiminfoBean> getSimInfo(@Field("iccid") String iccid,
                                       @Field("dno") String dno);

    /**
     * 续卡
     */
    @FormUrlEncoded
    @POST("simCard/capture")
    Observable<BaseResponse> captureOrder(@Field("orderId") String orderId);

    /**
     * 卡续费
     */
    @FormUrlEncoded
    @POST("simCard/pay")
    Observable<OrderBean> getOrderId(@Field("iccid") String iccid,
                                     @Field("imei") String imei,
                                     @Field("orderId") String orderId,
                                     @Field("renewalAmount") String renewalAmount);


}
