/*
 * Adapts the uCrop screen to an ActivityResultContract that takes a source image Uri and returns
 * the cropped image Uri. createIntent sets up a 1:1 crop, capped at 150 by 150, into a new PNG
 * file in the app's external cache dir. parseResult returns uCrop's output Uri only on RESULT_OK
 * with a non-null intent, and null otherwise.
 */
package com.norronor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;
import com.norronor.amap.R;
import com.norronor.app.ui.common.FixStatusBarUCropActivity;

import java.io.File;

/**
 * 用于截取图片的契约。
 */
public final class CropImageContract extends ActivityResultContract<Uri, Uri> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Uri input) {
        // The millisecond timestamp names the output file, so each launch writes a new PNG instead
        // of reusing an old one.
        final UCrop uCrop = UCrop.of(input, Uri.fromFile(new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".png")));

        final UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.c_ffffff));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        uCrop.withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(150, 150);

        final Intent intent = uCrop.getIntent(context);
        // setClass keeps the extras uCrop put in the intent but starts FixStatusBarUCropActivity
        // instead.
        intent.setClass(context, FixStatusBarUCropActivity.class);
        return intent;
    }

    @Nullable
    @Override
    public Uri parseResult(int resultCode, @Nullable Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? UCrop.getOutput(intent) : null;
    }
}
