package com.calvanix.bean;

/**
 * 场景头的信息
 */
public class sSceneHeadInfoType {
}
