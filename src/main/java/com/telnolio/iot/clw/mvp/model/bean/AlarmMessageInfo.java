package com.telnolio.iot.clw.mvp.model.bean;

/**
 * 报警记录Bean类
 */
public class AlarmMessageInfo extends BaseResponse {
}
