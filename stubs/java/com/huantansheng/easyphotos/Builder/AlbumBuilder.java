/*
 * Stand-in for the EasyPhotos album library (com.huantansheng.easyphotos, served by no registry
 * here): builds one album launch.
 */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;
import java.util.List;

public final class AlbumBuilder {
    private final Activity activity;
    private final Fragment fragment;

    public AlbumBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** Most items the person may pick. */
    public AlbumBuilder setCount(int count) {
        Setting.count = count;
        return this;
    }

    /** Items shown as picked when the album opens; empty cells are skipped. */
    public AlbumBuilder setSelectedPhotos(List<Photo> selectedPhotos) {
        Setting.selectedPhotos.clear();
        if (selectedPhotos != null) {
            for (Photo photo : selectedPhotos) {
                if (photo != null && photo.path != null && !photo.path.isEmpty()) {
                    Setting.selectedPhotos.add(photo);
                }
            }
        }
        return this;
    }

    /** Opens the album; the picks come back to onActivityResult under requestCode. */
    public void start(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(
                    new Intent(fragment.requireContext(), EasyPhotosActivity.class), requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
        }
    }

    /** The picks as stored, for the album screen. */
    public static ArrayList<Photo> selected() {
        return new ArrayList<>(Setting.selectedPhotos);
    }
}
