/*
 * Adapts Glide to the Matisse ImageEngine interface, so each of its load calls becomes a Glide
 * request tied to the given context. The thumbnail methods ask for a square bitmap of resize by
 * resize pixels, center-cropped, with the caller's placeholder shown until loading ends. The
 * full-image methods use the requested width and height at high priority, with no placeholder.
 * Each call builds its own RequestOptions, so no settings carry over between requests.
 */
package com.telnolio.iot.pet.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideFourEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView img, Uri uri) {
        RequestOptions options = new RequestOptions()
                .override(resize, resize).placeholder(placeholder);

        Glide.with(context).asBitmap()
                .load(uri)
                .apply(options.centerCrop())
                .into(img);
    }

    /**
     * GIF thumbnails are still decoded with asBitmap, so the grid shows one still frame rather
     * than an animation.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView img,
                                 Uri uri) {
        RequestOptions options = new RequestOptions()
                .override(resize, resize).placeholder(placeholder);

        Glide.with(context).asBitmap()
                .load(uri)
                .apply(options.centerCrop())
                .into(img);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);

        Glide.with(context).asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView,
                             Uri uri) {
        RequestOptions options = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);

        // Only this path decodes with asGif, which lets Glide play the animation in the view.
        Glide.with(context).asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    /**
     * Returning true tells the picker that loadGifImage can animate, which matches the asGif
     * request above.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
