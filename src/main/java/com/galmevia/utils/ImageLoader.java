package com.galmevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galmevia.APP;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.d;

/**
 * manage the loading images
 */
public class ImageLoader {

    public static void loadImage(Object url, int placeholderId, int errorId, ImageView imageView) {
        l.c(APP.getContext())
                .a(url)
                .a(DiskCacheStrategy.NONE)
                .a(imageView);
    }

    public static void loadImage(Context context, Object url, int placeholderId, int errorId, ImageView imageView) {
        l.c(context)
                .a(url)
                .a(DiskCacheStrategy.NONE)
                .a(imageView);
    }

//相册加圆角
    public static void loadImageWithTransform(Object url, ImageView imageView, int CircularBead) {
        // Only 0, 1 and 3 load anything. Any other value, including 2, leaves the view untouched.
        if (0 == CircularBead) {
            l.c(APP.getContext())
                    .a(url)
                    .a(new com.bumptech.glide.load.f[]{new d(APP.getContext())})
                    .f()
                    .a(DiskCacheStrategy.NONE).a(imageView);
        } else if (1 == CircularBead) {
            l.c(APP.getContext())
                    .a(url)
                    .a(new com.bumptech.glide.load.f[]{new RoundedCornersTransformation(APP.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL)})
                    .f()
                    .a(DiskCacheStrategy.NONE).a(imageView);
        } else if (3 == CircularBead){
            l.c(APP.getContext())
                    .a(url)
                    .f()
                    .a(DiskCacheStrategy.NONE).a(imageView);
        }
    }

//相册加圆角
    public static void loadImageWithTransform(Context context, Object url, ImageView imageView, int CircularBead) {
        if (0 == CircularBead) {
            l.c(context)
                    .a(url)
                    .a(new com.bumptech.glide.load.f[]{new d(context)})
                    .f()
                    .a(DiskCacheStrategy.NONE).a(imageView);
        } else if (1 == CircularBead) {
            l.c(context)
                    .a(url)
                    .a(new com.bumptech.glide.load.f[]{new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL)})
                    .f()
                    .a(DiskCacheStrategy.NONE).a(imageView);
        } else if (3 == CircularBead){
            l.c(context)
                    .a(url)
                    .f()
                    .a(DiskCacheStrategy.NONE).a(imageView);
        }
    }

    public static void loadImageNoCache(Object url, ImageView imageView) {
        l.c(APP.getContext())
                .a(url)
                .f()
                .a(true)
                .a(DiskCacheStrategy.NONE).a(imageView);
    }

    public static void loadBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so 90 still encodes losslessly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
        byte[] data = byteArrayOutputStream.toByteArray();
        l.c(APP.getContext())
                .a(data)
                .f()
                .a(DiskCacheStrategy.NONE).a(imageView);
    }

    public static void clearCache() {
        // This call runs on a new thread while the next runs on the caller's thread. The second
        // can finish before the first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                l.b(APP.getContext()).l();
            }
        }).start();
        l.b(APP.getContext()).k();
    }
}
