/*
 * Writes a bitmap as a PNG into the app's album cache folder on a background task and can also
 * hand the file to the photo album. Either static save overload builds a task under the saveImage
 * id, fills the public fields and submits it to the shared TaskExecutor, which later calls
 * doInBackground, so the fields must be set before execution.
 */
package com.norronor.app.task;

import android.graphics.Bitmap;

import com.peugeotmotor.app.R;
import com.norronor.app.AppDroid;
import com.norronor.app.base.framework.InfoResult;
import com.norronor.app.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class SaveImageTask extends Task {

    public Bitmap bitmap;
    /**
     * Defaults to true, so the two-argument save also publishes to the album.
     */
    public Boolean notifyGallery = true;


    /**
     * 保存图片信息，并且放到指定的目录下面
     *
     * @param tag    Tag
     * @param bitmap bitmap
     */
    public static void save(Object tag, Bitmap bitmap) {
        SaveImageTask saveImageTask = new SaveImageTask(R.id.saveImage, tag);
        saveImageTask.bitmap = bitmap;
        TaskExecutor.getInstance().execute(saveImageTask);
    }


    /**
     * 保存图片信息，并且放到指定的目录下面
     *
     * @param tag    Tag
     * @param bitmap bitmap
     */
    public static void save(Object tag, Bitmap bitmap, Boolean notifyGallery) {
        SaveImageTask saveImageTask = new SaveImageTask(R.id.saveImage, tag);
        saveImageTask.notifyGallery = notifyGallery;
        saveImageTask.bitmap = bitmap;
        TaskExecutor.getInstance().execute(saveImageTask);
    }

    public SaveImageTask(int id, Object tag) {
        super(id, tag);
    }

    @Override
    public InfoResult doInBackground() {
        InfoResult<String> result = null;
        try {
            AppDroid application = AppDroid.Companion.getInstance();

            File appDir = FileUtils.getDiskCacheDir(application, "album");

            // Removing the hyphens from a random UUID gives a 32-character hex name, so repeated
            // saves don't overwrite each other in practice.
            String rname = UUID.randomUUID().toString().replaceAll("-", "");
            String fileName = rname + ".png";

            File file = new File(appDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
            // Publishing runs only after the stream is closed, so the album copy sees the complete
            // file.
            if (notifyGallery) {
                FileUtils.saveImageToPhotoAlbum(application, file, fileName);
            }
            // Code "0" with the absolute path; any exception above skips this line and the method
            // returns null.
            result = new InfoResult<>("0", file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }
}
