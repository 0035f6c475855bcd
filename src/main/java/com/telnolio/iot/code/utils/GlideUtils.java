/*
 * Static shortcuts that start a Glide request from a View, Activity, Fragment or Context, load a
 * URL or drawable resource, and show it in an ImageView. The object passed to Glide.with sets
 * which lifecycle the request follows, so a request started from an Activity or Fragment is paused
 * and cleared along with it. Each four-argument overload adds an error drawable.
 */
package com.telnolio.iot.code.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void load(View view, String url, ImageView imageView) {
        Glide.with(view)
                .load(url)
                .into(imageView);
    }

    public static void load(Activity activity, String url, ImageView imageView) {
        Glide.with(activity)
                .load(url)
                .into(imageView);
    }

    public static void load(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment)
                .load(url)
                .into(imageView);
    }

    /**
     * The only overload that loads a drawable resource id instead of a URL, and it exists only for
     * a Fragment host.
     */
    public static void load(Fragment fragment, int drawableRes, ImageView imageView) {
        Glide.with(fragment)
                .load(drawableRes)
                .into(imageView);
    }

    /**
     * If context is an Activity, Glide binds the request to that Activity; the application context
     * binds it to the whole process.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * RequestOptions.error sets the drawable Glide shows in the ImageView when loading the URL
     * fails.
     */
    public static void load(View view, String url, ImageView imageView, @DrawableRes int errorHolder) {
        Glide.with(view)
                .load(url)
                .apply(new RequestOptions().error(errorHolder))
                .into(imageView);
    }

    public static void load(Activity activity, String url, ImageView imageView, @DrawableRes int errorHolder) {
        Glide.with(activity)
                .load(url)
                .apply(new RequestOptions().error(errorHolder))
                .into(imageView);
    }

    public static void load(Fragment fragment, String url, ImageView imageView, @DrawableRes int errorHolder) {
        Glide.with(fragment)
                .load(url)
                .apply(new RequestOptions().error(errorHolder))
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, @DrawableRes int errorHolder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().error(errorHolder))
                .into(imageView);
    }

}
