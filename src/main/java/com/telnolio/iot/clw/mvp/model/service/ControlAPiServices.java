package com.telnolio.iot.clw.mvp.model.service;

import com.telnolio.iot.clw.mvp.model.bean.AuthPhoneNoInfo;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceMsgList;
import com.telnolio.iot.clw.mvp.model.bean.DeviceParameterInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.FatigueDrivingInfo;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.model.bean.FileUploadBean;
import com.telnolio.iot.clw.mvp.model.bean.GeneralReqBean;
import com.telnolio.iot.clw.mvp.model.bean.HardwareUpgradeBean;
import com.telnolio.iot.clw.mvp.model.bean.ListenMsgList;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanLocationInfo;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanOncetakePhotoInfo;
import com.telnolio.iot.clw.mvp.model.bean.NetworkConfigInfo;
import com.telnolio.iot.clw.mvp.model.bean.OnceTakePhotoInfo;
import com.telnolio.iot.clw.mvp.model.bean.OrderRecordBean;
import com.telnolio.iot.clw.mvp.model.bean.OvertimeAnswerInfo;
import com.telnolio.iot.clw.mvp.model.bean.RecodAudioInfo;
import com.telnolio.iot.clw.mvp.model.bean.ShowParamSettingInfo;
import com.telnolio.iot.clw.mvp.model.bean.WifiCameraInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ControlAPiServices {
    /**
     * 设备开关状态
     * @param dno 设备号
     * */
    @GET("personController/getDevDetail")
    Observable<ControlSwitchInfo> getDevDetail(@Query("dno") String dno);
    /**
     * 更新设备状态
     * @param dno 设备号
     * @param status
     *           流水号
     * {
     * protoStatus:协议状态（1），status:状态（2）,flag: 0关闭，1开，0关 1开（2）
     * "subensueId":流水号(如果错误码是87变化，88逻辑控制则传入流水号)
     */
    @FormUrlEncoded
    @POST("devControlController/updateDeviceStatus")
    Observable<BaseResponse> updateDeviceStatus(@Field("dno") String dno,@FieldMap Map<String, String> status);
    /**
     * 修改设备名称电话
     * @param dno 设备号
     * @param name
     *            设备名
     * {deviceName,phone,productName}
     */
    @FormUrlEncoded
    @POST("devControlController/updateDev")
    Observable<BaseResponse> updateDeviceInfo(@Field("dno") String dno,@FieldMap Map<String, String> name);
    /**
     * 后台推送的参数设置功能
     * @param proto 协议类型
     * {proto}
     * */
    @GET("devParamController/getMenuByProto")
    Observable<ShowParamSettingInfo> getShowParamSettingInfo(@Query("proto") String proto);
    /**
     * 通用的指令接口
     * @param dno 设备号
     * @param type 类型
     * <p>type=>0:配置查询；1:音量调节；2:补传时间间隔；3:心跳间隔；4:自传时间间隔；5:服务器IP；6:服务器端口；7:码表系数；8:里程预设值</p>
     * {type（必填）,param（非必填）}
     * */
    @FormUrlEncoded
    @POST("devControlController/sendService")
    Observable<BaseResponse> sendService(@Field("dno") String dno,@FieldMap Map<String,String> type);
    /**
     * 获取设备列表页面每个设备开关，和顶部开关
     * @param dno 设备号
     * */
    @GET("devControlController/getDeviceSwitchControl")
    Observable<DeviceSwitchInfo> getDeviceSwitchControl(@Query("dno") String dno);
    /**
     * 顶部开关：车门，点火，网络，电，锁电门，网络
     * 单个开关：声音报警，震动报警，补传，上电自传，FDS|ACC,振动报警
     * @param dno 设备号
     * @param params<p>
     * <p>type（必填）：
     * <P>功能类型：
     *   1锁车 2解锁 3车门(flag) 4拍照 5设防 6点火 7主动安全 8报警抑制 9音量 10振动 11报警传感
     *           12供电 13断电 14电池 <p>
     * <p>
     * flag:
     * 开关: 0 关，1开
     * 拍照：+Z高分辨率 -Z低分辨则 1单次，N多次，0取消，
     * 声音振动传感报警灵敏度：0一级 1二级 2三级 3四级 5关闭
     * 供电：0设备内电 1设备外电
     * <p>
     *   <P>最后字段（可选）：
     *   0左转 1右转
     * </p>
     * */
    @FormUrlEncoded
    @POST("devControlController/editSwitchParam")
    Observable<BaseResponse> editSwitchParam(@Field("dno") String dno, @FieldMap Map<String,String> params);
    /**
     * 获取设备功能开关参数
     * @param dno 设备号
     * */
    @GET("devControlController/getParamListApp")
    Observable<ControlSwitchInfo> getSwitchParameter(@Query("dno") String dno);
    /**
     * 添加授权号码
     * @param dno 设备号
     * @param phone 授权号码参数
     */
    @FormUrlEncoded
    @POST("devParamController/sendDevParamAuth")
    Observable<BaseResponse> addAuthPhoneNo(@Field("dno") String dno, @FieldMap Map<String,String> phone);
    /**
     * 添加授权号码
     * @param dno 设备号
     * @param phone
     *  authNo授权号码（必填）
     * authIndex授权索引（必填）
     * MAX 默认传10
     * 其中0为车主号
     */
    @FormUrlEncoded
    @POST("devParamController/sendDevParamAuth")
    Observable<BaseResponse> sendAuthPhoneNo(@Field("dno") String dno, @FieldMap Map<String,String> phone);
    /**
     * 获取授权号码
     * @param dno 设备号
     * */
    @GET("devParamController/getDevParamAuthList")
    Observable<AuthPhoneNoInfo> getAuthPhoneNo(@Query("dno") String dno);

    /**
     * 是否存在授权号码
     * @param dno 设备号
     * @param phone 授权手机号码*/
    @FormUrlEncoded
    @POST("devParamController/isExistAuthPhone")
    Observable<BaseResponse> isExistAuthPhone(@Field("dno") String dno, @Field("phone") String phone);

    /**
     * 删除授权号码
     * @param imei 设备号
     * @param aid 授权索引*/
    @FormUrlEncoded
    @POST("devParamController/delDevParamAuth")
    Observable<BaseResponse> delAuthPhoneNo(@Field("imei") String imei, @Field("aid") int aid);

    /*
    * 修改授权号码*/
    @FormUrlEncoded
    @POST("devParamController/editDevParamAuth")
    Observable<BaseResponse> editAuthPhoneNo(@Field("dno") String dno, @Field("aid") int aid, @FieldMap Map<String,String> phone);

    /*
    * 上报指令记录列表*/
    @POST("hisCommand/list")
    Observable<OrderRecordBean> getCommandRecordList(@Body GeneralReqBean generalRequestBean);

    /*
    * 主页右上角更多设置按钮*/
    /**超限报警参数获取
     * @param dno 设备号
     *逻辑值：（逻辑为1的为高级功能）
     *提速阀值（单位：千米/小时）
     *提速持续时间（单位：秒）
     *急减速阀值（单位：0.1G）
     *急减速持续时间（单位：秒）*/
    @GET("devParamController/getDevConfList")
    Observable<DeviceParameterInfo> getDeviceParameter(@Query("dno") String dno);
    /**超限报警参数获取
     * @param dno 设备号
     *逻辑值：（逻辑为1的为高级功能）
     *提速阀值（单位：千米/小时）
     *提速持续时间（单位：秒）
     *急减速阀值（单位：0.1G）
     *急减速持续时间（单位：秒）*/
    @GET("devParamController/getDevConfList")
    Observable<DeviceParameterInfo> getCrashParamInfo(@Query("dno") String dno);

    /**
     * 超速报警的编辑
     * @param dno
     * @param flags<p>
     *             <p>支持</p>
     *             <p>不支持</p>
     *             dis_gap 疲劳距离间隔 设备如果没有，就传空数组
     *             driver_classification 驾驶行为分级 设备如果没有，就传空数组
     *             crash 碰撞侧翻都逻辑值0关闭1打开 设备如果没有，就传空数组
     */
    @FormUrlEncoded
    @POST("devParamController/editDevConf")
    Observable<BaseResponse> editDevConf(@Field("dno") String dno,@FieldMap Map<String,String> flags);
    /**
     * Posts to the same endpoint as editDevConf but sends only dno and over_warm. No other config
     * key is in the form, so whether untouched settings are kept depends on how the server treats
     * missing keys.
     */
    @FormUrlEncoded
    @POST("devParamController/editDevConf")
    Observable<BaseResponse> editOverWarm(@Field("dno") String dno,@Field("over_warm") String oWarm);
    /**
     * Same endpoint as editDevConf, with move_warm as the only setting sent. If mWarm is null, the
     * request carries only dno.
     */
    @FormUrlEncoded
    @POST("devParamController/editDevConf")
    Observable<BaseResponse> editWyWarm(@Field("dno") String dno,@Field("move_warm") String mWarm);
    /**
     * Same signature and endpoint as editDevConf, so the two are interchangeable on the wire. The
     * separate name only groups crash settings for callers, and the map must not hold null values.
     */
    @FormUrlEncoded
    @POST("devParamController/editDevConf")
    Observable<BaseResponse> editCrashParam(@Field("dno") String dno,@FieldMap Map<String,String> flags);

    /**添加和编辑围栏区域
     * @param dno
     * <p>shape形状（必填）：0圆形 2矩形</p>
     */
    @FormUrlEncoded
    @POST("devControlController/saveFence")
    Observable<BaseResponse> addFence(@Field("dno") String dno, @FieldMap Map<String,String> shape);

    /**批量保存围栏区域
     * @param params 围栏参数
     */
    @FormUrlEncoded
    @POST("devControlController/saveBatchFence")
    Observable<BaseResponse> saveBatchFence(@FieldMap Map<String,String> params);

    /**
     * 按关键字获取围栏列表
     * @param dno 设备号
     * @param keyWord 关键字
     */
    @GET("devControlController/getFenceListByName")
    Observable<FenceInfo> getFences(@Query("dno") String dno, @Query("keyWord") String keyWord);

    /**@param dno
     * 围栏区域删除*/
    @FormUrlEncoded
    @POST("devControlController/deleteFence")
    Observable<BaseResponse> delFence(@Field("fid") String fid, @Field("areaId") String areaId, @Field("shape") String shape, @Field("dno") String dno);
    /**@param data
     * 更新区域围栏
     * */
    @FormUrlEncoded
    @POST("devControlController/editWyFence")
    Observable<BaseResponse> editMoveFence(@Field("data") String data, @Field("dno") String dno, @Field("id") String id,@Field("shape") String shape);
    /**@param data
    * {
     *type 围栏类型 0 禁止鸣笛 1禁止方向 2禁止招聘 3禁止加油轨
     *direction多个方向围栏 msg
     *longitude经度
     *latitude纬度
     *radius半径单位米
     *startTime格式小时:分 13:24:00
     *ednTime格式小时:分 23:59:59
     *id
     *areaId
     *areaName
     *}*/
    @FormUrlEncoded
    @POST("devControlController/getWyFence")
    Observable<BaseResponse> getMoveFence(@Field("data") String data);
    /**@param dno
     * 围栏区域获取*/
    @GET("devControlController/getWyFence")
    Observable<FenceInfo> getWyFence(@Query("dno") String dno);

    /**
     * @param dno 设备号
     *            疲劳驾驶列表*/
    @GET("devParamController/getDevParamDriver")
    Observable<FatigueDrivingInfo> getFatigueDrivingInfo(@Query("dno") String dno);
    /**
     * @param dno 设备号
     *
     *            疲劳驾驶列表编辑
     *            *rs_len：休息时长（必填）（分钟）
     *           *overTime：连续驾驶时间门限值（必填）（分钟）
     *          *lessrs_len：最小休息时长（必填）（分钟）
     *           *lssaw_alarm：5分钟预警时间(MIN)（可选）
     *          *day_alarm：当天累计预警时间(MIN)（可选）
     *           *day_antifatigue：当天累计抗疲劳时间(MIN)（可选）
     *            <p>*breathalyzer：是否启用拍照（必填）</p>
     *            fan_angle：遮挡角度(°)（可选）
     *            fan_time：遮挡时间(S)（可选）
     *            active_degree：关注度阈值；（可选）*/
    @FormUrlEncoded
    @POST("devParamController/editDevParamDriver")
    Observable<BaseResponse> editFatigueDriving(@Field("dno") String dno,@FieldMap Map<String,String> drivingInfo);
    /**
     * 获取硬件升级信息
     * @param dno 设备号
     * @param type 版本检查
     * */
    @GET("devControlController/getHardwareUpgradeInfo")
    Observable<HardwareUpgradeBean> getHardwareUpgradeInfo(@Query("dno") String dno, @Query("versionCheck") String type);

    /**
     * 单次拍照参数编辑
     * @param dno 设备号
     * @param type 拍照参数
     * */
    @FormUrlEncoded
    @POST("devControlController/editPhotoPara")
    Observable<BaseResponse> editOnceTakePhoto(@Field("dno") String dno, @FieldMap Map<String,String> type);
    /**
     * 获取单次拍照参数
     * @param dno 设备号
     * */
    @GET("devControlController/getPhotoParamList")
    Observable<OnceTakePhotoInfo> getOnceTakePhotoInfo(@Query("dno") String dno);

    /**
     * 获取多位置汇报参数
     * @param dno 设备号
     * */
    @GET("devControlController/getMulPosParamList")
    Observable<MoreThanLocationInfo> getMulPosParam(@Query("dno") String dno);
    /**
     * 多位置汇报参数编辑
     * @param param
     *<p>dno：设备号（必填）</p>
     *<p>switch：开关（必填）</p>
     * type：上报方式，0上报所有;1只预警上报;2不是预警上报(必填)
     *  距离：距离间隔
     *  时间：时间间隔(必填)
     *  extend：扩展位(必填)
     *  point:代表一个经纬度，经度纬度用逗号分割，点经纬度与点经纬度用分号分割
     * 例：经度1,纬度1;经度2,纬度2;
     * */
    @FormUrlEncoded
    @POST("devControlController/editMulPosParam")
    Observable<BaseResponse> editMulPosParam(@FieldMap Map<String,String> param);
    /**获取多次拍照参数
     * @param dno 设备号
     *
     * */
    @GET("devControlController/getMulPhotoParaList")
    Observable<MoreThanOncetakePhotoInfo> getMulPhotoParaInfo(@Query("dno") String dno);
    /**
     * Integer rather than int lets the caller pass null, in which case the bttras field is omitted
     * and only dno is posted.
     */
    @FormUrlEncoded
    @POST("bttras/command")
    Observable<BaseResponse> bttrasCommand(@Field("dno") String dno ,@Field("bttras") Integer code );
    /**多次拍照参数编辑
     * @param dno
     * <p>switch：开关（必填）</p>
     *    photoInfo：//实时上报开关（必填）
     *     pz_time：拍照间隔时间（必填）
     *     pz_space：拍照间隔距离（必填）
     *     pz_count：定时拍照张数(必填)
     *    video_path：//视频开关（必填）
     *   video_chn：视频设备号（必填）
     *     video_time：视频时间间隔（必填）
     *     video_space：视频距离间隔（必填）
     *     video_count：视频上传次数(必填)*/
    @FormUrlEncoded
    @POST("devControlController/editMulPhotoPara")
    Observable<BaseResponse> editMulPhotoPara(@Field("dno") String dno, @FieldMap Map<String,String> parameter);

    /**
     * Reads the recording parameters. Writing them back goes through editRecodAudio, which posts
     * to the shared editSwitchParam endpoint rather than a voice-specific one.
     */
    @GET("devControlController/getVoiceParamList")
    Observable<RecodAudioInfo> getRecodAudioInfo(@Query("dno") String dno);
    /**
     *
     * @param dno 设备号
     * @param time 录音时长
     * @param flag 录音开关，0关闭1开启(必传)
     * @param sample 采样率
     */
    @FormUrlEncoded
    @POST("devControlController/editSwitchParam")
    Observable<BaseResponse> editRecodAudio(@Field("dno") String dno,@Field("time") int time ,@Field("flag") int flag ,@Field("sample") int sample  );


    /*
    * 超时应答上传 保留到编辑*/
    @FormUrlEncoded
    @POST("devParamController/editDevParamOvertime")
    Observable<BaseResponse> editOvertimeAnswer(@Field("dno") String dno,@FieldMap Map<String,String> parameter);
    /**
     * Read side of editOvertimeAnswer. The keys returned in OvertimeAnswerInfo are the ones that
     * editing posts back as the parameter map.
     */
    @GET("devParamController/getDevParamOvertime")
    Observable<OvertimeAnswerInfo> getOvertimeAnswerInfo(@Query("dno") String dno);
    /*
    * 获取网络配置*/
    @GET("devParamController/getDevParamNetwork")
    Observable<NetworkConfigInfo> getNetworkConfigInfo(@Query("dno") String dno);
    /**
     * Read side is getNetworkConfigInfo. Every map entry is sent as a form field next to dno, so a
     * null value throws before any request is made.
     */
    @FormUrlEncoded
    @POST("devParamController/editDevParamNetwork")
    Observable<BaseResponse> editNetworkConfig(@Field("dno") String dno,@FieldMap Map<String,String> parameter);

    /**
     * 重启设备
     * @param dno 设备号
     */
    @FormUrlEncoded
    @POST("devParamController/rebootDevice")
    Observable<BaseResponse> rebootDevice(@Field("dno") String dno);

    /**
     * 恢复设备出厂设置
     * @param dno 设备号
     */
    @FormUrlEncoded
    @POST("devParamController/resetDevice")
    Observable<BaseResponse> resetDevice(@Field("dno") String dno);

    /*
    *WiFi摄像机*/

    /**
     * 获取通道监控设备与通道集合集合
     * */
    @GET("cameraChannelController/getChannelBydno")
    Observable<WifiCameraInfo> getChannelBydno(@Query("dno") String dno);

    /**
     * 控制监控视频画面（开始、停止播放）
     * @param dno
     * @param channelId
     * @param videoSwitch
     * <p>0：开	1：关</p>
     * @param angle
     * <p>-1多次步进 +1单次步进  0停止</p>
     * */
    @FormUrlEncoded
    @POST("cameraController/cameraControl")
    Observable<BaseResponse> cameraControl(@Field("dno") String dno, @Field("channel_id") String channelId, @Field("video_switch") Integer videoSwitch , @Field("angle") Integer angle);

    /**
     * Keep-alive for a live video session, sent as a GET with the device number as a query
     * parameter. A null deviceNo removes the parameter, leaving a request that names no device.
     */
    @GET("userController/liveVideoHeartbeat")
    Observable<BaseResponse> liveVideoHeartbeat(@Query("dno") String deviceNo);

    /**
     * General heartbeat that sends no parameter of its own, so the caller must repeat it on its
     * own schedule.
     */
    @GET("userController/heartbeat")
    Observable<BaseResponse> heartbeat();

    /**
     * The primitive long means an id is always sent and can never be left out. Deleting is done
     * over GET, so a retried or repeated request deletes again.
     */
    @GET("cameraChannelController/delChannelById")
    Observable<BaseResponse> delChannelById(@Query("id") long channelId);

    /**
     * Renames a channel by id. A null channelName drops that query key, so the request then
     * carries only the id.
     */
    @GET("cameraChannelController/updById")
    Observable<BaseResponse> updById(@Query("id") long channelId, @Query("channelName") String channelName);

    /**
     * <P>拍照</P>
     * @param dno 设备号
     * @param channelId 通道号
     * @param pzCount 拍照张数
     */
    @FormUrlEncoded
    @POST("cameraController/photograph")
    Observable<BaseResponse> photograph(@Field("dno") String dno, @Field("channel_id") String channelId, @Field("pz_count") int pzCount);

    /**
     * <P>语音控制</P>
     * @param dno 设备号
     * @param voiceSwitch
     *  <p>0：关	1：开</p>
     */
    @FormUrlEncoded
    @POST("voice/voiceControl")
    Observable<BaseResponse> voiceControl(@Field("dno") String dno, @Field("voiceSwitch") Integer voiceSwitch);

    /**
     * <P>语音请求</P>
     * @param dno 设备号
     * @param voiceName
     *  <p>语音文件名</p>
     */
    @FormUrlEncoded
    @POST("voice/voiceControl")
    Observable<BaseResponse> voiceReq(@Field("dno") String dno, @Field("voiceName") String voiceName);

    /**
     * <P>语音列表</P>
     * @param dno 设备号
     * @param voiceDate
     *  <p>语音日期 ，例：2019-07-30</p>
     * @param page
     *  <p>页数</p>
     */
    @FormUrlEncoded
    @POST("voice/voiceControl")
    Observable<BaseResponse> voiceList(@Field("dno") String dno, @Field("page") Integer page,  @Field("voiceDate") String voiceDate);
    /**
     * <P>删除语音</P>
     * @param dno 设备号
     * @param voiceName 语音文件名
     */
    @FormUrlEncoded
    @POST("voice/delVoice")
    Observable<BaseResponse> voiceDelete(@Field("dno") String dno, @Field("voiceName") String voiceName);

    /*监听*/
    /**
     * <P>监听列表</P>
     * @param dno 设备号
     * @param recordTime
     *  <p>请求时间，不传是10分钟内，传了请求时间之后3秒内</p>
     */
    @FormUrlEncoded
    @POST("voice/dataList")
    Observable<ListenMsgList> getListenList(@Field("dno") String dno, @Field("recordTime") String recordTime);

    /**
     * <P>置为已读</P>
     * @param dno 设备号
     * @param dateList 信息时间集合
     *  <p>例如：["2018-08-02 14:30:10","2018-08-02 14:30:10","2018-08-02 14:30:10"]</p>
     */
    @FormUrlEncoded
    @POST("voice/editRead")
    Observable<BaseResponse> listenRead(@Field("dno") String dno, @Field("dateList") String dateList);

    /**
     * <P>删除</P>
     * @param dno 设备号
     * @param dateList 信息时间集合
     *  <p>例如：["2018-08-02 14:30:10","2018-08-02 14:30:10","2018-08-02 14:30:10"]</p>
     */
    @FormUrlEncoded
    @POST("voice/delete")
    Observable<BaseResponse> listenDelete(@Field("dno") String dno, @Field("dateList") String dateList);

    /*信息服务 */
    /**
     * <P>通知列表</P>
     * @param dno 设备号
     * @param type 通知类型
     */
    @GET("personController/getDeviceMsgList")
    Observable<DeviceMsgList> getDeviceMsgList(@Query("dno") String dno, @Query("type") int type);

    /**
     * <P>删除通知</P>
     * @param deleteIds 通知id列表
     *  <P>1,2,3,4</P>
     */
    @GET("personController/delDeviceMsg")
    Observable<BaseResponse> delDeviceMsg(@Query("ids") String deleteIds);

    /**
     * <P>删除通知</P>
     * @param deleteIds 通知id列表
     *  <P>[4897ceecd11f72b3dbff43e6e28954c3,897d09cadafd631f4c762a54f47a6b53]</P>
     */
    @FormUrlEncoded
    @POST("personController/deleteObdMsg")
    Observable<BaseResponse> deleteObdMsg(@Field("ids") String deleteIds);

    /**
     * <P>上传文件</P>
     * @param parts 文件分段
     */
    @Multipart
    @POST("fileUpload/upload")
    Observable<FileUploadBean> updateFile(@Part List<MultipartBody.Part> parts);

    //------------------------------------------------------------------------------------------------

    /*账号管理*/
    /**
     * <P>更新用户信息</P>
     * @param userName 用户名
     * @param photo 头像
     * @param phone 手机号
     * @param email 邮箱
     * @param address 地址
     */
    @FormUrlEncoded
    @POST("userController/updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@Field("userName") String userName, @Field("photo") String photo,
                                            @Field("phone") String phone, @Field("email") String email, @Field("address") String address);

    /**
     * <P>更新单位</P>
     * @param distanceUnit 0 为公里 1 为海里
     */
    @FormUrlEncoded
    @POST("userController/updateUserInfo")
    Observable<BaseResponse> updateUserInfoUnit(@Field("distanceUnit") int distanceUnit);
    /**
     * <P>子账号修改密码</P>
     * @param sid 子账号的id
     * @param pwd 密码
     */
    @FormUrlEncoded
    @POST("personController/editSubUserAuto")
    Observable<BaseResponse> changeChildAccount(@Field("sid") String sid, @Field("pwd") String pwd);

}
