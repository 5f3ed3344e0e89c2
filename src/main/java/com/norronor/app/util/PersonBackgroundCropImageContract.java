/*
 * Activity Result contract that sends an image URI to a uCrop screen and returns the cropped
 * image's URI, or null when the crop does not finish with RESULT_OK.
 */
package com.norronor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;
import com.norronor.amap.R;
import com.norronor.app.ui.common.FixStatusBarUCropActivity;

import org.jetbrains.annotations.NotNull;

import java.io.File;

public final class PersonBackgroundCropImageContract extends ActivityResultContract<Uri, Uri> {

    @NotNull
    @Override
    public Intent createIntent(@NotNull Context context, @NotNull Uri input) {
        // Each call targets a new PNG in the external cache directory, named by the current time
        // in milliseconds. The output is square and at most 690 by 690 pixels.
        UCrop uCrop = UCrop.of(
                input,
                Uri.fromFile(new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".png"))
        );
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.c_ffffff));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        uCrop = uCrop.withOptions(options);
        //设置剪裁比例
        uCrop = uCrop.withAspectRatio(1, 1);

        //设置输出的最大值
        uCrop = uCrop.withMaxResultSize(690, 690);
        Intent intent = uCrop.getIntent(context);
        // Replacing the target class keeps the extras uCrop put on the intent but launches
        // FixStatusBarUCropActivity instead.
        intent.setClass(context, FixStatusBarUCropActivity.class);
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent data) {
        // Clearing data makes any non-OK result return null rather than reading an output URI.
        if (resultCode != Activity.RESULT_OK) {
            data = null;
        }
        return null != data ? UCrop.getOutput(data) : null;
    }
}
