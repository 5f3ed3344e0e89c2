/*
 * Stand-in for the EasyPhotos album library (com.huantansheng.easyphotos, served by no registry
 * here): the engine the album uses to draw a picture into a cell.
 */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** Draws the picture at uri into imageView. */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
