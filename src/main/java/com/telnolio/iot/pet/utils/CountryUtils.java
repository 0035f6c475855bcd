package com.telnolio.iot.pet.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.pet.bean.CountryBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * The user's country (from the SIM, else the locale) and its phone country number, looked up in
 * the country list res/raw/pet_country.json, which stays loaded until releaseContryData.
 */
public class CountryUtils {

    /**
     * Loaded on the first getCountryNum call and kept until releaseContryData sets it to null.
     */
    private static List<CountryBean> countries;

    /** The ISO country of the SIM card, else of the system locale, upper-cased, e.g. "CN". */
    public static String getCountryKey(Context context) {
        String key = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            key = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(key)) {
            key = Locale.getDefault().getCountry();
        }
        // Upper-cased with Locale.US so that a locale such as Turkish cannot change how "i" is
        // cased.
        return key == null ? null : key.toUpperCase(Locale.US);
    }

    /** The phone country number of the country, e.g. "86" for "CN"; null if unknown. */
    public static String getCountryNum(String key) {
        // A failed load returns null and leaves the list null, so the next call tries again.
        if (countries == null) {
            try (Reader reader = new InputStreamReader(
                    App.getApp().getResources().openRawResource(R.raw.pet_country), StandardCharsets.UTF_8)) {
                countries = new Gson().fromJson(reader, new TypeToken<List<CountryBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        for (CountryBean country : countries) {
            // A null key never matches through equalsIgnoreCase, so it yields null.
            if (country.getAbbr().equalsIgnoreCase(key)) {
                return country.getCode();
            }
        }
        return null;
    }

    public static void releaseContryData() {
        countries = null;
    }
}
