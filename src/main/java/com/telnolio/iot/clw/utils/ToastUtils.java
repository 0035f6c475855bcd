/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.telnolio.iot.clw.utils;

public class ToastUtils {
}
