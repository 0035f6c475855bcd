package com.telnolio.iot.watch.utils;

/**
 * 多语言配置类
 */
public class MultiLanguageUtil {

}
