/*
 * Stand-in for the EasyPhotos album library (com.huantansheng.easyphotos, served by no registry
 * here): the album's shared settings. createAlbum resets them, then the caller adjusts them before
 * start.
 */
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public final class Setting {
    /** Authority of the FileProvider that would share a camera shot. */
    public static String fileProviderAuthority = null;
    /** Most items the person may pick. */
    public static int count = 1;
    public static boolean isShowCamera = false;
    /** Position of the camera cell among the items: 0 first, otherwise last. */
    public static int cameraLocation = 1;
    public static boolean showCleanMenu = true;
    public static boolean showPuzzleMenu = true;
    public static boolean showGif = false;
    /** Whether videos are listed beside pictures. */
    public static boolean showVideo = false;
    /** Longest video offered, in milliseconds. */
    public static long videoMaxDuration = Long.MAX_VALUE;
    public static boolean useWidth = false;
    public static ImageEngine imageEngine = null;
    /** Items shown as already picked when the album opens. */
    public static final ArrayList<Photo> selectedPhotos = new ArrayList<>();

    private Setting() {
    }

    public static void clear() {
        fileProviderAuthority = null;
        count = 1;
        isShowCamera = false;
        cameraLocation = 1;
        showCleanMenu = true;
        showPuzzleMenu = true;
        showGif = false;
        showVideo = false;
        videoMaxDuration = Long.MAX_VALUE;
        useWidth = false;
        imageEngine = null;
        selectedPhotos.clear();
    }
}
