package com.telnolio.iot.clw.mvp.model.bean;

/**
 * Answer of systemController/captcha; callers read only the status.
 */
public class CaptchatBean extends BaseResponse {

}
