/*
 * Abstract base that holds a context and the image list for a grid and builds the view for each
 * cell. generateImageView makes a rounded, center-cropped view showing a default drawable.
 * onImageItemClick is an empty hook that subclasses override to handle taps. setImageInfoList
 * replaces the stored list reference that getImageInfo returns.
 */
package com.norronor.library.gridview;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 九宫格图片的 Adapter，负责 ImageView 的创建及点击事件。
 *
 * 实际使用时需要继承此类，不能直接使用。
 */
public abstract class NineGridViewAdapter implements Serializable {
    public Context context;
    public List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfoList) {
        this.context = context;
        this.imageInfo = imageInfoList;
    }

    /**
     * 多图点击事件，默认不做处理，需要时可重写此方法实现自己的逻辑。
     */
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    public ImageView generateImageView(Context context) {
        NineGridViewWrapper imageView = new NineGridViewWrapper(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_default_color);
        // The radius is the dp_8 dimension converted to pixels, so the corner size scales with
        // screen density.
        imageView.setRadius(context.getResources().getDimensionPixelSize(R.dimen.dp_8));
        return imageView;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }


    public void setImageInfoList(List<ImageInfo> imgInfo) {
        imageInfo = imgInfo;
    }
}
