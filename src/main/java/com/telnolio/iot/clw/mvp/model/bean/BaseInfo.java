package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * 基类，用于标识该类作为服务器下发数据的javabean，便于对数据统一处理
 */
public class BaseInfo implements Serializable{
    //具体内容交给子类处理即可
}
