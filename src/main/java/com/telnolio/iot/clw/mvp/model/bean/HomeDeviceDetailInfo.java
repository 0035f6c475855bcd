package com.telnolio.iot.clw.mvp.model.bean;

/**
 * Answer of personController/getDevData for one device; callers read only the status.
 */
public class HomeDeviceDetailInfo extends BaseResponse {

}
