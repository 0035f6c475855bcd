package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The answer of getGuide; callers read only its status.
 */
public class GuideBean extends BaseResponse {
}
