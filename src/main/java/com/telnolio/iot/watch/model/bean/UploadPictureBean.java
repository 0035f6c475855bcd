package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The answer of uploadPicture; callers read only its status.
 */
public class UploadPictureBean extends BaseResponse {
}
