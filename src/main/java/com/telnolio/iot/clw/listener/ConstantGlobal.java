/*
 * Two string constants naming the keys for locale language and locale country.
 */
package com.telnolio.iot.clw.listener;

public interface ConstantGlobal {

    String LOCALE_LANGUAGE = "locale_language";
    String LOCALE_COUNTRY = "locale_country";
}
