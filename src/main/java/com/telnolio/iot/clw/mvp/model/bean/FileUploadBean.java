package com.telnolio.iot.clw.mvp.model.bean;

/**
 * Answer of fileUpload/upload; callers read only the status.
 */
public class FileUploadBean extends BaseResponse {

}
