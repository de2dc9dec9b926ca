/*
 * Loads images into ImageViews through Glide, with disk caching turned off on every request.
 * Overloads without a Context use the application context, so those requests follow the
 * application lifecycle instead of a screen's lifecycle. A mode code picks the shape, raw bitmaps
 * are converted to PNG bytes for Glide, and both Glide caches can be cleared.
 */
package com.galmevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmevia.APP;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * manage the loading images
 */
public class ImageLoader {

    /**
     * The placeholder shows while loading and errorId shows on failure; because disk caching is
     * off, repeat loads refetch unless the memory cache still holds the image.
     */
    public static void loadImage(Object url, int placeholderId, int errorId, ImageView imageView) {
        Glide.with(APP.getContext())
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Passing an Activity or Fragment context ties the request to that component's lifecycle.
     */
    public static void loadImage(Context context, Object url, int placeholderId, int errorId, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

//相册加圆角
    public static void loadImageWithTransform(Object url, ImageView imageView, int CircularBead) {
        // Mode 0 crops to a circle, 1 rounds all corners with radius 20 and margin 0, and 3 loads
        // unchanged; any other value, such as 2, starts no load, so the view keeps its current
        // content.
        if (0 == CircularBead) {
            Glide.with(APP.getContext())
                    .load(url)
                    .bitmapTransform(new CropCircleTransformation(APP.getContext()))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else if (1 == CircularBead) {
            Glide.with(APP.getContext())
                    .load(url)
                    .bitmapTransform(new RoundedCornersTransformation(APP.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else if (3 == CircularBead){
            Glide.with(APP.getContext())
                    .load(url)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
    }

//相册加圆角
    public static void loadImageWithTransform(Context context, Object url, ImageView imageView, int CircularBead) {
        // Same mode codes as the overload above, but mode 1 uses a corner radius of 10 instead of
        // 20.
        if (0 == CircularBead) {
            Glide.with(context)
                    .load(url)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else if (1 == CircularBead) {
            Glide.with(context)
                    .load(url)
                    .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else if (3 == CircularBead){
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
    }

    /**
     * Also skips the memory cache, so every call loads from the source again.
     */
    public static void loadImageNoCache(Object url, ImageView imageView) {
        Glide.with(APP.getContext())
                .load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * The bitmap is encoded to a PNG byte array for Glide to decode; PNG ignores the quality value
     * 90.
     */
    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
        byte[] data = byteArrayOutputStream.toByteArray();
        Glide.with(APP.getContext())
                .load(data)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * Glide requires clearDiskCache off the main thread and clearMemory on it, so this method must
     * be called from the main thread.
     */
    public static void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(APP.getContext()).clearDiskCache();
            }
        }).start();
        Glide.get(APP.getContext()).clearMemory();
    }
}
