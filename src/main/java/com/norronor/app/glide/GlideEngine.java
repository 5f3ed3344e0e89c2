/*
 * Hands the photo picker's image loading to Glide through one shared instance.
 */
package com.norronor.app.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Draws the album's pictures with Glide.
 */
public final class GlideEngine implements ImageEngine {
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Double-checked locking on the volatile field creates the single instance only once.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide ties the request to the lifecycle of the given context.
        Glide.with(context).load(uri).into(imageView);
    }
}
