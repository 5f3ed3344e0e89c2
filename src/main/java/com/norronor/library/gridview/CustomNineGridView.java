/*
 * Measures a grid of images. A single image is sized from the dimensions embedded in its URL, or
 * else from singleImageSize and singleImageRatio, while several images get equal square cells. The
 * total spans columnCount columns and rowCount rows with gridSpacing between them, plus padding.
 * With no images the view reports the given width and a height of 0.
 */
package com.norronor.library.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.ranges.RangesKt;

import java.util.List;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

@SuppressWarnings("unused")
public final class CustomNineGridView extends NineGridView {

    public CustomNineGridView(Context context) {
        this(context, null);
    }

    public CustomNineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDefaultMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        width = View.MeasureSpec.getSize(widthMeasureSpec);
        int sizeWidth = width - getPaddingLeft() - getPaddingRight();
        height = 0;
        if (mImageInfo != null && mImageInfo.size() > 0) {
            if (mImageInfo.size() == 1) {
                //单图的话按原图比例显示(宽 < 最大图宽的情况下)
                String url = mImageInfo.get(0).bigImageUrl;
                // The matches call needs the whole URL to fit the pattern, so the URL must end
                // right after the height digits, as in "...resize=w_800,h_600"; anything after
                // them falls to the fallback sizing.
                if (new Regex("^http.*resize=w_[1-9][0-9]*,h_[1-9][0-9]*").matches(url)) {
                    String sizeString = mImageInfo.get(0).bigImageUrl;

                    // The original image size is encoded in the URL as "resize=w_<width>,h_<height>"
                    List<String> sizeList = StringsKt.split(StringsKt.split(sizeString, new String[]{"resize=w_"}, false, 0).get(1), new String[]{",h_"}, false, 0);
                    // The text after "resize=w_" is split on ",h_", which gives ["800", "600"].
                    int imgWidth = Integer.parseInt(sizeList.get(0));
                    int imgHeight = Integer.parseInt(sizeList.get(1));

                    // A landscape image fills the width, and its height is 80% of the scaled
                    // height but at least 0.6 of the width: sizeWidth 1000 and an 800x600 image
                    // give hh 750*0.8=600, so the height is 600.
                    if (imgWidth > imgHeight) {
                        gridWidth = sizeWidth;
                        float hh = (int) (sizeWidth * 1.0f / imgWidth * imgHeight) * 0.8f;
                        gridHeight = (int) (gridWidth * RangesKt.coerceAtLeast(hh / gridWidth, 0.6f));

                    } else {
                        // A square or portrait image uses two thirds of the width, with the height
                        // capped at 1.5 times that width: sizeWidth 900 and a 600x1200 image give
                        // a width of 600 and a height of 900.
                        gridWidth = (int) (sizeWidth * 2.0f / 3);
                        float hh = (int) (gridWidth * 1.0f / imgWidth * imgHeight) * 1.0f;
                        gridHeight = (int) (gridWidth * RangesKt.coerceAtMost(hh / gridWidth, 1.5f));
                    }

                } else {
                    gridWidth = singleImageSize > sizeWidth ? sizeWidth : singleImageSize;
                    gridHeight = (int) (gridWidth / singleImageRatio);
                    // When the height would exceed singleImageSize, it is clamped and the width is
                    // scaled by the same factor to keep the ratio.
                    if (gridHeight > singleImageSize) {
                        float h = singleImageSize * 1.0f / gridHeight;
                        gridWidth = (int) (gridWidth * h);
                        gridHeight = singleImageSize;
                    }
                }

            } else {
                // Two or four images use half-width cells and other counts use third-width cells,
                // and both subtract two spacings.
                if (mImageInfo.size() == 2 || mImageInfo.size() == 4) {
                    gridWidth = (sizeWidth - gridSpacing * 2) / 2;
                } else {
                    gridWidth = (sizeWidth - gridSpacing * 2) / 3;
                }
                gridHeight = gridWidth;
            }

            width = getPaddingLeft() + gridWidth * columnCount + (columnCount - 1) * gridSpacing + getPaddingRight();
            height = getPaddingTop() + gridHeight * rowCount + (rowCount - 1) * gridSpacing + getPaddingBottom();

        }
        setMeasuredDimension(width, height);
    }


}
