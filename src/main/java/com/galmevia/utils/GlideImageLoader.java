/*
 * Adapter between the banner library and Glide: the banner calls displayImage for each page, and
 * Glide loads the given path into the view.
 */
package com.galmevia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Banner image loader through Glide (the name ImageLoader is taken in this package, hence the FQN).
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
