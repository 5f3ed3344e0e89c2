/*
 * Stand-in for the EasyPhotos album library (com.huantansheng.easyphotos, served by no registry
 * here): the entry point that prepares an album launch.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.setting.Setting;

public final class EasyPhotos {
    /** Key of the ArrayList of Photo in the result intent. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth,
                                           ImageEngine imageEngine) {
        reset(isShowCamera, useWidth, imageEngine);
        return new AlbumBuilder(activity, null);
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera,
                                           boolean useWidth, ImageEngine imageEngine) {
        reset(isShowCamera, useWidth, imageEngine);
        return new AlbumBuilder(activity, null);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth,
                                           ImageEngine imageEngine) {
        reset(isShowCamera, useWidth, imageEngine);
        return new AlbumBuilder(null, fragment);
    }

    private static void reset(boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        Setting.clear();
        Setting.isShowCamera = isShowCamera;
        Setting.useWidth = useWidth;
        Setting.imageEngine = imageEngine;
    }
}
