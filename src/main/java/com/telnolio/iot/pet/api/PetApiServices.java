/*
 * Declares the Retrofit endpoints of the pet service. Each call returns an RxJava Observable that
 * sends its request only when subscribed, except one call, which returns a plain Call. Each method
 * turns its parameters into query parameters (GET) or url-encoded form fields (POST), and the
 * reply is converted into the bean type named in the return type. Every endpoint under petapi
 * carries the url_name:pet header. The two endpoints under systemController and userController
 * send no such header.
 */
package com.telnolio.iot.pet.api;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.pet.bean.FriendListBean;
import com.telnolio.iot.pet.bean.MessageBean;
import com.telnolio.iot.pet.bean.MessageListBean;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetBindBean;
import com.telnolio.iot.pet.bean.PetChatListBean;
import com.telnolio.iot.pet.bean.PetChatlogBean;
import com.telnolio.iot.pet.bean.PetHomeBean;
import com.telnolio.iot.pet.bean.PetIMEIBean;
import com.telnolio.iot.pet.bean.PetInfoBean;
import com.telnolio.iot.pet.bean.PetNearbyBean;
import com.telnolio.iot.pet.bean.PetPhoneBean;
import com.telnolio.iot.pet.bean.PetSwitchBean;
import com.telnolio.iot.pet.bean.PetUserBean;
import com.telnolio.iot.pet.bean.PositionHistoryBean;
import com.telnolio.iot.pet.bean.UploadTokenBean;
import com.telnolio.iot.pet.bean.VoiceBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation from these annotations, so the server receives the
 * annotation's name and not the Java parameter name; for example, uptPwd sends oldPwd as opwd and
 * newPwd as npwd.
 */
public interface PetApiServices {


    @GET("petapi/messageApi/getMessageCenterListInfo")
    @Headers({"url_name:pet"})
    Observable<MessageListBean> getMessageCenterListInfo(@Query("imei") String imei, @Query("uid") int uid);

    @GET("petapi/userApi/getUserByPhone")
    @Headers({"url_name:pet"})
    Observable<PetPhoneBean> getUserByPhone(@Query("phone") String phone);

    @GET("petapi/SettingApi/getDevSetByImei")
    @Headers({"url_name:pet"})
    Observable<PetSwitchBean> getDevSetByImei(@Query("imei") String imei);

    @GET("petapi/devUserApi/getManagers")
    @Headers({"url_name:pet"})
    Observable<PetUserBean> getManagers(@Query("imei") String imei);

    /**
     * friendUid is boxed so that it can be left out: Retrofit drops a null query value, so passing
     * null sends only uid.
     */
    @GET("petapi/devUserApi/getAlllDevice")//获取用户所有设备
    @Headers({"url_name:pet"})
    Observable<PetAllDeviceBean> getAlllDevice(@Query("uid") int uid,@Query("friendUid") Integer friendUid);

    @GET("petapi/devUserApi/getPetsHomeInfo")//获取主页信息
    @Headers({"url_name:pet"})
    Observable<PetHomeBean> getPetsHomeInfo(@Query("uid") String uid);

    @GET("petapi/devUserApi/processBind")//处理绑定申请
    @Headers({"url_name:pet"})
    Observable<BaseResponse> processBind(@Query("messageId") int messageId,@Query("state")int state);

    @GET("petapi/chatApi/chatFriendMessageList")//消息首页
    @Headers({"url_name:pet"})
    Observable<PetChatListBean> chatFriendMessageList(@Query("uid") int uid);

    @GET("petapi/chatApi/chatSingleVoiceRecord")//返回单条聊天记录
    @Headers({"url_name:pet"})
    Observable<PetChatlogBean> chatSingleVoiceRecord(@Query("friendUid") int friendUid,@Query("uid")int uid);

    /**
     * voiceTime is boxed; when it is null Retrofit omits that form field and sends only the other
     * four.
     */
    @FormUrlEncoded
    @POST("petapi/chatApi/chatSingleVoiceSending")//发送语音
    @Headers({"url_name:pet"})
    Observable<BaseResponse> chatSingleVoiceSending(@Field("friendUid") int friendUid, @Field("messageFile")String messageFile,@Field("messageText")String messageText,@Field("uid")int uid,@Field("voiceTime")Integer voiceTime);

    @GET("petapi/messageApi/getMessageByMessType")// 根据消息类型获取消息  获取设备消息
    @Headers({"url_name:pet"})
    Observable<MessageBean> getMessageByMessType(@Query("messageType")int messageType,@Query("uid")int uid,@Query("imei")String imei);

    @GET("petapi/locationHisApi/getlocationHis")// 获取历史位置信息
    @Headers({"url_name:pet"})
    Observable<PositionHistoryBean> getlocationHis(@Query("imei") String imei);

    @GET("petapi/petApi/searchNearPets")
    @Headers({"url_name:pet"})
    Observable<PetNearbyBean> searchNearPets(@Query("id") int id,@Query("rad")int rad);

    @GET("petapi/messageApi/updateAllMessagesIsread")//标为全部已读
    @Headers({"url_name:pet"})
    Observable<BaseResponse> updateAllMessagesIsread(@Query("imei") String imei);

    /**
     * ids travels as a single query string, so callers must join several ids into it themselves,
     * in whatever form the server reads; deleteMessageByIds below takes the same single string.
     */
    @GET("petapi/messageApi/updateMessageByIds")//消息标为已读
    @Headers({"url_name:pet"})
    Observable<BaseResponse> updateMessageByIds(@Query("ids") String ids);

    @GET("petapi/messageApi/deleteMessageByIds")//消息删除
    @Headers({"url_name:pet"})
    Observable<BaseResponse> deleteMessageByIds(@Query("ids") String ids);

    /**
     * Returns a Call and not an Observable, so nothing is sent until the caller runs execute() or
     * enqueue() on it, and a Call can be run only once.
     */
    @GET("systemController/getUploadToken")//获取上传凭证
    Call<UploadTokenBean> getUploadToken();

    @FormUrlEncoded
    @POST("userController/uptPwd")
    Observable<BaseResponse> uptPwd(@Field("opwd") String oldPwd, @Field("npwd") String newPwd);

    /**
     * Although its name starts with get, this is a form POST, so imei goes in the request body and
     * not the query string.
     */
    @FormUrlEncoded
    @POST("petapi/SettingApi/getVoiceRecordByImei")//获取语音提醒
    @Headers({"url_name:pet"})
    Observable<VoiceBean> getVoiceRecordByImei(@Field("imei") String imei);

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value with an
     * exception instead of skipping it, so remove nulls from the map first.
     */
    @GET("petapi/userApi/updateUserInfo")//修改用户信息
    @Headers({"url_name:pet"})
    Observable<BaseResponse> updateUserInfo(@QueryMap Map<String, String> data);

    @GET("petapi/imeiApi/findImeiExist")//查询绑定设备是否已经存在
    @Headers({"url_name:pet"})
    Observable<PetIMEIBean> findImeiExist(@Query("imei") String imei);

    @FormUrlEncoded
    @POST("petapi/SettingApi/updSetting")//修改提示语音
    @Headers({"url_name:pet"})
    Observable<BaseResponse> updSetting(@Field("imei") String imei,@Field("voiceId")String voiceId);

    /**
     * body is sent as one form field exactly as given; nothing here checks or reshapes its
     * content.
     */
    @FormUrlEncoded
    @POST("petapi/cmd/commandIssue")//指令下发
    @Headers({"url_name:pet"})
    Observable<BaseResponse> commandIssue(@Field("uid") int uid, @Field("imei")String imei,@Field("body")String body);

    @GET("petapi/petApi/getPetsInfoByImei")//获取宠物详情
    @Headers({"url_name:pet"})
    Observable< PetInfoBean> getPetsInfoByImei(@Query("imei") String imei);

    @GET("petapi/devUserApi/unBindPetDev")//解绑设备
    @Headers({"url_name:pet"})
    Observable<BaseResponse> unBindPetDev(@Query("imei") String imei,@Query("userId")int userId);

    /**
     * The same map rule as updateUserInfo applies, but the entries go into the url-encoded body
     * instead of the URL.
     */
    @FormUrlEncoded
    @POST("petapi/petApi/updateMyPetInfo")//修改宠物信息
    @Headers({"url_name:pet"})
    Observable<BaseResponse> updateMyPetInfo(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("petapi/devUserApi/bindPetDev")
    @Headers({"url_name:pet"})
    Observable<PetBindBean> bindPetDev(@Field("adminId") int adminId, @Field("bindType")int bindType, @Field("imei") String imei,@Field("devPhone")String devPhone);
    @FormUrlEncoded
    @POST("petapi/friendApi/getPetFriendsList")//获取好友列表
    @Headers({"url_name:pet"})
    Observable<FriendListBean> getPetFriendsList(@Field("uid")int uid);
    @FormUrlEncoded
    @POST("petapi/friendApi/delPetfriend")//删除好友
    @Headers({"url_name:pet"})
    Observable<BaseResponse> delPetfriend(@Field("friendUid")int friendUid, @Field("uid") int uid);
    @FormUrlEncoded
    @POST("petapi/friendApi/addFriends")//申请宠友
    @Headers({"url_name:pet"})
    Observable<BaseResponse> addFriends(@Field("uid")int uid, @Field("friendUid") int friendUid);
    /**
     * Takes the same messageId/state pair as processBind, but sends it as POST form fields instead
     * of GET query parameters.
     */
    @FormUrlEncoded
    @POST("petapi/friendApi/friendsProcessApplication")//处理宠友申请
    @Headers({"url_name:pet"})
    Observable<BaseResponse> friendsProcessApplication(@Field("messageId")int messageId, @Field("state") int state);
    @GET("petapi/devUserApi/switchDevice")//切换设备
    @Headers({"url_name:pet"})
    Observable<BaseResponse> switchDevice(@Query("imei")String imei, @Query("uid") int uid);
}
