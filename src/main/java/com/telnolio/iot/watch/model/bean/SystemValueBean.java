package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The answer of getSystemValue; nothing reads more than its status.
 */
public class SystemValueBean extends BaseResponse {
}
