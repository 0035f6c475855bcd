/*
 * Declares an empty abstract class that has no fields or methods.
 */
package com.telnolio.iot.watch.view.home;

public abstract class TalkHomeMarkerA {
}
