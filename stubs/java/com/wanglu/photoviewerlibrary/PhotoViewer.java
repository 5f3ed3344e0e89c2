/*
 * Stand-in for the PhotoViewer image previewer (com.wanglu.photoviewerlibrary, served by no
 * registry here), with the members the app calls under the names it calls them by: a tapped
 * picture opens full screen over the activity, loaded by the caller's ShowImageViewInterface;
 * a tap on it or back closes it.
 */
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public final class PhotoViewer {
    public static final PhotoViewer INSTANCE = new PhotoViewer();

    /** The caller loads the picture at url into iv. */
    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    private String url;
    private String indicatorType = "INDICATOR_TYPE_DOT";
    private ShowImageViewInterface showImageViewInterface;

    private PhotoViewer() {
    }

    /** The one picture to preview; view is the picture tapped. */
    public PhotoViewer setClickSingleImg(String url, View view) {
        this.url = url;
        return this;
    }

    /** How the position among several pictures is shown; one picture shows none. */
    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImageViewInterface) {
        this.showImageViewInterface = showImageViewInterface;
        return this;
    }

    /** Opens the preview over activity; the picture is dark until the interface loads it. */
    public void start(AppCompatActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> dialog.dismiss());
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(root);
        dialog.show();
        if (showImageViewInterface != null && url != null) {
            showImageViewInterface.show(imageView, url);
        }
    }
}
