package com.telnolio.iot.clw.mvp.model.bean;

/**
 * Answer of systemController/getCity; callers read only the status.
 */
public class CitysInfo extends BaseResponse {

}
