/*
 * Throws ClassCastException whenever the given object is non-null; null passes silently.
 */
package com.telnolio.iot.watch.view.function.activity;

public abstract class NullCastCheck {
    public static void throwIfNotNull(Object result) {
        if (result != null) {
            throw new ClassCastException();
        }
    }
}
