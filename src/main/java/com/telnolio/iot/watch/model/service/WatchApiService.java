/*
 * Declares the HTTP endpoints of the watch backend as a Retrofit interface, covering account
 * login, binding watches to the user, contacts, per-watch switches, class-time blocking, school
 * and home settings, chat, messages and system data. Retrofit generates the implementation, and
 * each method turns its arguments into form fields, query parameters or multipart parts on a path
 * resolved against that Retrofit instance's base URL. Every method sends the header url_name with
 * value watch. Most methods return an RxJava Observable, whose request starts only on
 * subscription; loginForRefreshToken and getUploadToken return a Call, which the caller runs with
 * execute or enqueue.
 */
package com.telnolio.iot.watch.model.service;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.watch.model.bean.ChatLogList;
import com.telnolio.iot.watch.model.bean.ChatMemBean;
import com.telnolio.iot.watch.model.bean.CommonlyBean;
import com.telnolio.iot.watch.model.bean.ConnectListBean;
import com.telnolio.iot.watch.model.bean.ForbidListBean;
import com.telnolio.iot.watch.model.bean.FriendListBean;
import com.telnolio.iot.watch.model.bean.GetBindWatchBean;
import com.telnolio.iot.watch.model.bean.GetCountryListBean;
import com.telnolio.iot.watch.model.bean.GetMsgStatusBean;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.GoShcoolInfo;
import com.telnolio.iot.watch.model.bean.GuideBean;
import com.telnolio.iot.watch.model.bean.HomeInfoBean;
import com.telnolio.iot.watch.model.bean.MsgListBean;
import com.telnolio.iot.watch.model.bean.SystemValueBean;
import com.telnolio.iot.watch.model.bean.TalkList;
import com.telnolio.iot.watch.model.bean.UploadPictureBean;
import com.telnolio.iot.watch.model.bean.UploadTokenBean;
import com.telnolio.iot.watch.model.bean.VerifyInfo;
import com.telnolio.iot.watch.model.bean.WatchLoginsModel;
import com.telnolio.iot.watch.model.bean.WatchchMsgList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * @Description: 手表服务
 */

public interface WatchApiService {

    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/userController/login")
    Observable<WatchLoginsModel> login(
            @Field("account") String account,
            @Field("pwd") String pwd
    );

    /**
     * Hits the same login endpoint with the same fields as login, but returns a Call instead of an
     * Observable. This lets the caller run the request with execute() on the current thread and
     * read the WatchLoginsModel directly, with no RxJava subscription.
     */
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/userController/login")
    Call<WatchLoginsModel> loginForRefreshToken(
            @Field("account") String account,
            @Field("pwd") String pwd
    );

    /**
     * Sends code, account and the new pwd together in one form body. The backend gets all three in
     * the same request, so the code has to be known before this call is made.
     */
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/userController/resetPwd")
    Observable<BaseResponse> resetPwd(
            @Field("code") String code,
            @Field("account") String account,
            @Field("pwd") String pwd
    );

    @Headers("url_name:watch")
    @POST("apiServer/api/userController/logout")
    Observable<BaseResponse> logout();

    /**
     * Posts the old password as opwd and the new one as npwd. If both arguments are swapped at the
     * call site, the request still sends, but the fields go out wrong.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/userController/uptPwd")
    Observable<BaseResponse> uptPwd(
            @Field("opwd") String opwd,
            @Field("npwd") String npwd
    );


    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/userController/userRegister")
    Observable<BaseResponse> register(
            @FieldMap Map<String, String> map
    );

    /**
     * Sends usedTo as a primitive int, so it is always present in the body. It goes out as its
     * decimal string, for example 2 becomes "2".
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/userController/phoneCode")
    Observable<BaseResponse> phoneCode(
            @Field("phone") String phone,
            @Field("usedTo") int usedTo

    );

    //list首页信息
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/home/getHomeInfo")
    Observable<HomeInfoBean> getHomeInfo();

    //通知免打扰列表
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/watch/getSwitchStatus")
    Observable<GetSwitchStatusBean> getSwitchStatus(@Query("sno") String sno);

    //家校通
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/watch/getGoShcoolInfo")
    Observable<GoShcoolInfo> goShcoolInfo(@Query("sno") String sno);

    //获取验证信息 判断是否可绑定手表
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/persion/watchVerification")
    Observable<VerifyInfo> verifySno(@Query("sno") String sno);

    //置为已读
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/isReadMessage")
    Observable<BaseResponse> isReadMessage(@Field("id") Integer id);

    /**
     * The Java parameter status is sent on the wire as the field action, so renaming the parameter
     * does not change the request. The id is a boxed Integer: when it is null, Retrofit omits the
     * id field entirely instead of sending an empty value.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updClassForbid")
    Observable<BaseResponse> updClassForbid(@Field("sno") String sno,
                                            @Field("id") Integer id,
                                            @Field("action") byte status,
                                            @Field("name") String name,
                                            @Field("startAm") String startAm,
                                            @Field("endAm") String endAm,
                                            @Field("startPm") String startPm,
                                            @Field("endPm") String endPm,
                                            @Field("repeat") String repeat);

    /**
     * Passes the watch number as the sno query parameter and parses the reply into a
     * ForbidListBean. A null sno drops the parameter from the URL.
     */
    @GET("apiServer/api/watch/watch/getClassForbidList")
    @Headers("url_name:watch")
    Observable<ForbidListBean> getClassForbidList(@Query("sno") String sno);

    //学习安全-上课禁用-删除上课禁用
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/delClassForbid")
    Observable<BaseResponse> postDelClassForbid(@Field("sno") String sno, @Field("id") Integer id);


    //学习安全-上课禁用-添加上课禁用
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/addClassForbid")
    Observable<BaseResponse> addClassForbid(@Field("sno") String sno,
                                            @Field("name") String name,
                                            @Field("startAm") String startAm,
                                            @Field("endAm") String endAm,
                                            @Field("startPm") String startPm,
                                            @Field("endPm") String endPm,
                                            @Field("repeat") String repeat);

    //发送声音
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/home/sendVoice")
    Observable<BaseResponse> sendVoice(@Field("sno") String sno,
                                       @Field("voice") String voice,
                                       @Field("chatType") int chatType);


    //更多功能设置
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/commonly/updMoreFunction")
    Observable<BaseResponse> updMoreFunction(@FieldMap Map<String, Object> params);


    //绑定
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/bindWatch")
    Observable<BaseResponse> bindWatch(@Field("sno") String sno,
                                       @Field("watchPhone") String watchPhone,
                                       @Field("watchName") String watchName,
                                       @Field("type") Byte type,
                                       @Field("relation") String relation);

    //解绑
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/unbindWatch")
    Observable<BaseResponse> unbindWatch(@Field("sno") String sno);

    //换绑
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/changeBindWatch")
    Observable<BaseResponse> changeBindWatch(@Field("sno") String sno);

    /**
     * Takes no arguments, so the server can only decide which watches to return from whatever the
     * request already carries, such as its headers.
     */
    @GET("apiServer/api/watch/persion/getBindWatch")
    @Headers("url_name:watch")
    Observable<GetBindWatchBean> getBindWatch();

    /**
     * Sends all auto-connect changes as one pre-built string in updParamStr. Any structure inside
     * that string is built by the caller; this method passes it through unchanged.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/commonly/updAutoConnect")
    Observable<BaseResponse> updAutoConnectList(@Field("updParamStr") String updParamStr);

    /**
     * Reads the auto-connect data for one watch by sno. It pairs with updAutoConnectList, which
     * writes to a different path under the same commonly controller.
     */
    @GET("apiServer/api/watch/commonly/getAutoConnectList")
    @Headers("url_name:watch")
    Observable<CommonlyBean> getAutoConnectList(@Query("sno") String sno);

    //更新通话电话列表信息
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updConnectInfo")
    Observable<BaseResponse> updConnectInfo(@Field("relationId") Integer relationId,
                                            @Field("type") byte type,
                                            @Field("phone") String phone,
                                            @Field("head") String head,
                                            @Field("relation") String relation);

    //通话电话列表
    @GET("apiServer/api/watch/watch/getConnectList")
    @Headers("url_name:watch")
    Observable<ConnectListBean> getConnectList(@Query("sno") String sno);

    //添加联系人
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/addConnector")
    Observable<BaseResponse> addConnector(@Field("sno") String sno,
                                          @Field("family") byte family,
                                          @Field("type") byte type,
                                          @Field("isAutoConnect") byte isAutoConnect,
                                          @Field("phone") String phone,
                                          @Field("relation") String relation
    );

    //删除联系人
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/delConnector")
    Observable<BaseResponse> delConnector(@Field("id") Integer id);


    //体感
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postBodyFeel(@Field("sno") String sno,
                                          @Field("bodyFeel") byte bodyFeel);

    //步数
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postStepAction(@Field("sno") String sno,
                                            @Field("stepAction") byte stepAction);

    //固话电量
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postElecAction(@Field("sno") String sno,
                                            @Field("elecAction") byte elecAction);

    //自动连接
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postConnect(@Field("sno") String sno,
                                         @Field("autoConnect") byte autoConnect);

    //佩戴
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postWearAction(@Field("sno") String sno,
                                            @Field("wearAction") byte wearAction);

    //时间格式
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postTimeFormat(@Field("sno") String sno,
                                            @Field("switchFlag") byte switchFlag);

    /**
     * Like the other updSwitchStatus methods, this posts sno plus exactly one switch field, so
     * each call changes only the setting named by that field. The primitive byte is always sent,
     * for example 1 as "1".
     */
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postVoiceAction1(@Field("sno") String sno,
                                              @Field("voiceAction1") byte voiceAction1);

    /**
     * Identical to postVoiceAction1 except for the field name voiceAction2. The two settings are
     * told apart only by which field appears in the body.
     */
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postVoiceAction2(@Field("sno") String sno,
                                              @Field("voiceAction2") byte voiceAction2);

    //响铃
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postCallBell(@Field("sno") String sno,
                                          @Field("callBellAction") byte callBellAction);

    //震动
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postCallLibrate(@Field("sno") String sno,
                                             @Field("callLibrateAction") byte callLibrateAction);

    //响铃
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postMsgCallBell(@Field("sno") String sno,
                                             @Field("msgBellAction") byte msgBellAction);

    //震动
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postMsgLibrate(@Field("sno") String sno,
                                            @Field("msgLibrateAction") byte msgLibrateAction);

    //并自动开启通话
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postCallPosiAction(@Field("sno") String sno,
                                                @Field("callPosiAction") byte callPosiAction);

    //防骚扰
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postRefuseStrangers(@Field("sno") String sno,
                                                 @Field("refuseStrangers") byte refuseStrangers);

    //语音和按键接收信息
    @Headers("url_name:watch")
    @FormUrlEncoded
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postReceiveMsg(@Field("sno") String sno,
                                            @Field("receiveMsg") byte receiveMsg);

    //挂失
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postReportingLoss(@Field("sno") String sno,
                                               @Field("reportingLoss") byte reportingLoss);

    //亮屏时间
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postScreenTime(@Field("sno") String sno,
                                            @Field("screenTime") int screenTime);

    //定时开关机
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updSwitchStatus")
    Observable<BaseResponse> postShutDownAction(@Field("sno") String sno,
                                                @Field("shutdownAction") byte shutdownAction,
                                                @Field("openTime") String openTime,
                                                @Field("closeTime") String closeTime);


    /**
     * 微聊 1-设置成功 0-设置失败
     *
     * @param status 微聊状态 1-打开微聊 2-关闭微聊
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/updMsgStatus")
    Observable<BaseResponse> postMsgStatus(@Field("status") byte status);

    /**
     * 获取已读未读状态 msgStatus 微聊 1-打开微聊 2-关闭微聊
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/persion/getMsgStatus")
    Observable<GetMsgStatusBean> getMsgStatus();

    /**
     * 获取绑定消息列表
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/persion/getMyMessageList")
    Observable<MsgListBean> getMessageList(@Query("sno") String sno);

    /**
     * 取消或者同意 status 1-同意 2-取消
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/dealApplyMessage")
    Observable<BaseResponse> dealApplyMessage(@Field("id") Integer id, @Field("status") Byte status);


    /**
     * A parameterless GET, so each call returns the same list for every caller, apart from
     * whatever the headers change.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/systemController/getCountryList")
    Observable<GetCountryListBean> getCountryList();


    /**
     * Fetches the chat members for the watch given as the sno query parameter and parses them into
     * a ChatMemBean.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/home/getChatMembers")
    Observable<ChatMemBean> getChatMembers(@Query("sno") String sno);

    /**
     * Uses the microchat controller path and returns a TalkList. This differs from getChatLog,
     * which reads the home controller and returns a ChatLogList.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/microchat/getChatLogList")
    Observable<TalkList> getChatLogList(@Query("sno") String sno);

    /**
     * Always sends the read field, because it is a primitive byte, while id is a boxed Integer and
     * is dropped from the body when it is null.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/home/updateChatReadStat")
    Observable<BaseResponse> updateChatReadStat(@Field("id") Integer id,
                                                @Field("read") byte read);

    /**
     * The Java parameter pno goes out as the form field ids. The value is a single string, so if
     * several friends are deleted at once, their identifiers must already be joined by the caller.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/friend/delFriend")
    Observable<BaseResponse> delFriend(@Field("sno") String sno, @Field("ids") String pno);


    /**
     * Returns the friend list for one watch. Entries from it can supply the ids later passed to
     * delFriend.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/friend/getFriendsList")
    Observable<FriendListBean> getFriendsList(@Query("sno") String sno);

    /**
     * Sends only sno, so the request names a watch and no particular chat entries.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/home/clearChatLog")
    Observable<BaseResponse> clearChatLog(@Field("sno") String sno);

    /**
     * All four fields are strings and are left out when they are null. A caller can therefore send
     * only the values it means to change, provided the backend treats missing fields that way.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/updWatchInfo")
    Observable<BaseResponse> updWatchInfo(@Field("sno") String sno,
                                          @Field("head") String head,
                                          @Field("name") String name,
                                          @Field("phone") String phone);

    /**
     * Takes identifiers as one string, sent as the form field ids, in the same shape as delFriend
     * and delWatchMsg.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/persion/delMyMessage")
    Observable<BaseResponse> delMyMessage(@Field("ids") String ids);

    /**
     * Returns the chat log for the watch given by sno, parsed into the same ChatLogList type as
     * getChatLogForFriends.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/home/getChatLog")
    Observable<ChatLogList> getChatLog(@Query("sno") String sno);

    /**
     * Adds friendSno and uid as extra query parameters. Any of the three that is null is left out
     * of the URL, so one method can serve narrower or broader queries.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/home/getChatLogForFriends")
    Observable<ChatLogList> getChatLogForFriends(@Query("sno") String sno,
                                                 @Query("friendSno") String friendSno,
                                                 @Query("uid") String uid);

    /**
     * The first of five methods that post to updGoShcool. Each sends sno plus one group of fields,
     * here the home data and the home address, so one request updates only that group.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updGoShcool")
    Observable<BaseResponse> updSchoolProHome(@Field("sno") String sno,
                                              @Field("homeData") String homeData,
                                              @Field("homeAddress") String homeAddress);

    /**
     * Same endpoint as updSchoolProHome, but it sends the schoolData and schoolAddress fields in
     * place of the home pair.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updGoShcool")
    Observable<BaseResponse> updSchoolProSchool(@Field("sno") String sno,
                                                @Field("schoolData") String schoolData,
                                                @Field("schoolAddress") String schoolAddress);


    /**
     * Sends the morning and afternoon in and out times, backTime and repeat as strings in one
     * request. The time and repeat formats are set by the caller; this method does not check them.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updGoShcool")
    Observable<BaseResponse> updSchoolProTime(@Field("sno") String sno,
                                              @Field("inAm") String inAm,
                                              @Field("outAm") String outAm,
                                              @Field("inPm") String inPm,
                                              @Field("outPm") String outPm,
                                              @Field("backTime") String backTime,
                                              @Field("repeat") String repeat);

    /**
     * Posts the wifi name and the wifiPwd to updGoShcool. A null value for either is omitted from
     * the body rather than sent empty.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updGoShcool")
    Observable<BaseResponse> updSchoolProWifi(@Field("sno") String sno,
                                              @Field("wifi") String wifi,
                                              @Field("wifiPwd") String wifiPwd);

    /**
     * Sends the on or off value as the field action, which is always present because it is a
     * primitive byte.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/watch/updGoShcool")
    Observable<BaseResponse> updSchoolProSwitch(@Field("sno") String sno,
                                                @Field("action") byte action);

    /**
     * Sends type as a query parameter holding the byte's decimal value, for example 2 becomes
     * type=2, alongside sno.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/watch/commonly/getWatchMsgList")
    Observable<WatchchMsgList> getWatchMsgList(@Query("sno") String sno, @Query("type") byte type);

    /**
     * Deletes watch messages by an ids string, the same single-string form used by delMyMessage.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/commonly/delWatchMsg")
    Observable<BaseResponse> delWatchMsg(@Field("ids") String ids);

    /**
     * Posts sno, phone and content together in one form body; any of the three that is null is
     * dropped.
     */
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/commonly/doWatchMsg")
    Observable<BaseResponse> doWatchMsg(@Field("sno") String sno, @Field("phone") String phone, @Field("content") String content);

    /**
     * A parameterless GET whose reply is parsed into a GuideBean.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/systemController/getGuide")
    Observable<GuideBean> getGuide();

    @Headers("url_name:watch")
    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * Fetches values from the system controller and parses them into a SystemValueBean, with no
     * request parameters.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/systemController/getSystemValue")
    Observable<SystemValueBean> getSystemValue();
    /**
     * Returns a Call rather than an Observable, so the token can be fetched with execute() on the
     * current thread, or with enqueue.
     */
    @Headers("url_name:watch")
    @GET("apiServer/api/systemController/getUploadToken")
    Call<UploadTokenBean> getUploadToken();
    /**
     * A multipart POST in which each RequestBody becomes one part, named phone or head. The
     * Content-Type of each part comes from its RequestBody.
     */
    @Headers("url_name:watch")
    @Multipart
    @POST("apiServer/api/systemController/uploadPicture")
    Observable<UploadPictureBean> uploadPicture(@Part("phone") RequestBody phone,
                                                @Part("head") RequestBody head);

    //刷新手表位置
    @FormUrlEncoded
    @Headers("url_name:watch")
    @POST("apiServer/api/watch/home/updWatchPosition")
    Observable<BaseResponse> updWatchPosition(@Field("sno") String sno);
}
