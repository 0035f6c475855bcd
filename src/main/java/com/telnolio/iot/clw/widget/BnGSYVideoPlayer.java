/*
 * An empty public class that declares no fields, methods or behavior.
 */
package com.telnolio.iot.clw.widget;

public class BnGSYVideoPlayer {
}
