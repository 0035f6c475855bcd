package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The answer of the watch login; callers read only its status.
 */
public class WatchLoginsModel extends BaseResponse {
}
