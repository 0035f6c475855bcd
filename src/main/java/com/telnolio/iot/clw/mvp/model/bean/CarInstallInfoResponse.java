package com.telnolio.iot.clw.mvp.model.bean;

//线下安装设备提交返回结果信息
public class CarInstallInfoResponse extends BaseResponse{

}
