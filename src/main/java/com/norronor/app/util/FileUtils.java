/*
 * Holds static helpers for app file work: copying files, counting and deleting directory trees,
 * building paths in app and shared storage, writing bitmaps as JPEG, adding images and videos to
 * MediaStore, and getting names, types and paths from URLs and Uris. The methods share no state.
 * countFiles and delFile recurse through folders, getFileCount checks its path and then calls
 * countFiles, saveVideoToPhotoAlbum calls getVideoMimeType, and createTempImageFile calls
 * getImageFileName. Several write methods catch and print their I/O errors instead of throwing
 * them, so a caller sees only a missing or partial file.
 */
package com.norronor.app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class FileUtils {

    // 图片文件
    public static final int FILE_TYPE_IMAGE = 1;
    // 视频文件
    public static final int FILE_TYPE_VIDEO = 2;
    // 数据文件
    public static final int FILE_TYPE_RAW = 3;
    // 音频文件
    public static final int FILE_TYPE_AUDIO = 4;

    /**
     * Copies oldPath to newPath through a 1444-byte buffer, creating or truncating the target. A
     * missing source does nothing, and any exception is printed and swallowed, so the caller can't
     * tell failure from success.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath);
                     //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread;
                    //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算文件夹下的文件数量（包含目录）
     *
     * @param dir            文件夹所在路径
     * @param includeSubDir  是否包含子目录
     * @param includeDirFile 计算的数量是否包括文件夹
     */
    public static int countFiles(File dir, boolean includeSubDir, boolean includeDirFile) {
        // listFiles returns null when dir is not a folder or can't be read, and that case counts
        // as 0.
        File[] files = dir.listFiles();
        if (null == files) {
            return 0;
        }
        int count = 0;
        // Each regular file adds 1. A folder adds 1 only with includeDirFile and adds its own
        // contents only with includeSubDir. Example: two files and one subfolder holding three
        // files give 2 with both flags false, 3 with includeDirFile, 5 with includeSubDir and 6
        // with both.
        for (File file : files) {
            if (file.isFile()) {
                count++;
            } else if (file.isDirectory()) {
                // 是否计算目录
                if (includeDirFile) {
                    count++;
                }
                // 如果是子目录
                if (includeSubDir) {
                    count += countFiles(file, includeSubDir, includeDirFile);
                }
            }
        }
        return count;
    }

    /**
     * Example: versionCode 12 gives "norronor_version12_<millis>.apk" in the app's external Downloads
     * dir.
     */
    public static File createDownloadFile(Context context, int versionCode) {
        // getExternalFilesDir can return null when shared storage is not available; new File(null,
        // name) then gives a bare relative name.
        File filesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The millisecond timestamp makes each call's name unique, so a second download of the
        // same versionCode doesn't overwrite the first.
        String filename = String.format(Locale.getDefault(), "norronor_version%1$d_%2$d.apk", versionCode, System.currentTimeMillis());

        return new File(filesDir, filename);
    }

    /**
     * 创建外部公共存储路径
     */
    public static File createExternalFile(@NonNull Context context, int fileType, @NonNull String fileName) {
        File fileDir;
        File targetFile = null;
        // Each type picks a subfolder of the app's external files dir: 1 uses images, 2 video, 3
        // data and 4 audio, and any other value also uses data. Example: type 2 with a.mp4 gives
        // <externalFiles>/video/a.mp4.
        switch (fileType) {
            case FILE_TYPE_IMAGE:
                // 图片
                fileDir = new File(context.getExternalFilesDir(null), "images");
                // mkdirs returns false when the folder already exists, so isDirectory covers that
                // case. If both are false the method returns null. The file itself is never
                // created here.
                if (fileDir.mkdirs() || fileDir.isDirectory()) {
                    targetFile = new File(fileDir, fileName);
                }
                break;
            case FILE_TYPE_VIDEO:
                // 视频
                fileDir = new File(context.getExternalFilesDir(null), "video");
                if (fileDir.mkdirs() || fileDir.isDirectory()) {
                    targetFile = new File(fileDir, fileName);
                }
                break;
            case FILE_TYPE_RAW:
                // 数据文件
                fileDir = new File(context.getExternalFilesDir(null), "data");
                if (fileDir.mkdirs() || fileDir.isDirectory()) {
                    targetFile = new File(fileDir, fileName);
                }
                break;
            case FILE_TYPE_AUDIO:
                fileDir = new File(context.getExternalFilesDir(null), "audio");
                if (fileDir.mkdirs() || fileDir.isDirectory()) {
                    targetFile = new File(fileDir, fileName);
                }
                break;
            default:
                // 其它
                fileDir = new File(context.getExternalFilesDir(null), "data");
                if (fileDir.mkdirs() || fileDir.isDirectory()) {
                    targetFile = new File(fileDir, fileName);
                }
                break;
        }
        return targetFile;
    }

    /**
     * 创建文件夹路径
     *
     * @param fileDirName 文件夹名称
     */
    public static File createFileDir(Context context, String fileDirName) {
        String cachePath;
        // With shared storage mounted the folder goes straight under the storage root, otherwise
        // under the internal cache dir. The result of mkdirs is ignored, so the returned folder
        // may not exist.
        if (isMountedSDCard()) {
            cachePath = Environment.getExternalStorageDirectory() + File.separator + fileDirName;
        } else {
            cachePath = context.getCacheDir().getPath() + File.separator + fileDirName;
        }
        File mCacheFileDir = new File(cachePath);
        if (!mCacheFileDir.exists()) {
            mCacheFileDir.mkdirs();
        }
        return mCacheFileDir;
    }

    public static String getImageFileName() {
        // Example: a clock reading of 42 ms gives temp_42.jpg. Two calls in the same millisecond
        // give the same name.
        return String.format(Locale.getDefault(), "temp_%1$d.jpg", System.currentTimeMillis());
    }

    /**
     * 创建临时的图片文件。
     */
    public static File createTempImageFile(Context context) {
        // 使用内置图片路径。
        final File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final String fileName = getImageFileName();
        // Only builds a path under the app's external Pictures dir; nothing is created on disk.
        return new File(picturesDir, fileName);
    }

    /**
     * 删除一个文件
     *
     * @param file        文件夹或文件
     * @param deleteThisPath 是否删除这个文件夹
     */
    public static void delFile(File file, boolean deleteThisPath) {
        final boolean exists = file.exists();
        // A path that doesn't exist is a no-op.
        if (!exists) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file0 : files) {
                    // Children are always deleted with deleteThisPath true, so passing false
                    // empties a folder but keeps the folder itself.
                    delFile(file0, true);
                }
            }
        }

        if (deleteThisPath) {
            // The result of delete is ignored, so a failed removal goes unreported. For a plain
            // file, false leaves the file untouched.
            file.delete();
        }
    }

    /**
     * 往系统相册插入一张图片。
     *
     * @param imageFile 表示图片的文件。
     */
    public static void saveImageToAlbum(final Context context, File imageFile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // 通知相册。
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + imageFile.getAbsolutePath());
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * 保存bitmap到sd卡中
     */
    public static void saveBitmap(String fileFullPath, Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap writes nothing.
            return;
        }
        File imageDir = new File(fileFullPath);
        try {

            if (!imageDir.exists()) { // 文件不存在则创建
                // If the parent folder is missing, createNewFile throws, and the catch below only
                // prints the error.
                imageDir.createNewFile();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageDir)) {
            // Always JPEG at quality 100, whatever extension fileFullPath has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存bitmap到sd卡中
     */
    public static void saveBitmap(File fileDir, String fileNmae, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File imageDir = new File(fileDir, fileNmae);

        try {
            // createNewFile returns false for a file that already exists; the stream below then
            // overwrites that file anyway.
            imageDir.createNewFile();

            try (FileOutputStream fileOutputStream = new FileOutputStream(imageDir)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存bitmap到手机相册
     */
    public static void saveImageToGallery(final Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "psk");
        if (!appDir.exists()) {
            // mkdir creates only the last level, so it depends on the storage root already
            // existing.
            appDir.mkdir();
        }
        // A millisecond timestamp names the file, so each save makes a new file instead of
        // replacing an older one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            // A failed write shows a toast but doesn't end the method, so the MediaStore insert
            // and the scan below still run.
            try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            }
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "保存失败,请检查应用权限", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        //保存图片后发送广播通知更新数据库
        try {
            // insertImage copies the saved file into MediaStore with fileName as its title. If the
            // first write failed, this step can show a second failure toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);

            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // The scan broadcast is sent in every case, even after a failed save.
        context.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath())))
        );
    }

    /**
     * sd卡是否可读
     */
    public static boolean isMountedSDCard() {
        // Only MEDIA_MOUNTED counts. A read-only mount or any other state returns false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    public static String getVideoMimeType(String path) {
        String videoMimeType;
        // Matching uses the lowercased suffix, so "clip.MP4" matches. Anything that isn't 3gp,
        // including unknown types, maps to video/mp4.
        String tmp = path.toLowerCase();
        // mp4
        if (tmp.endsWith("mp4") || tmp.endsWith("mpeg4")) {
            videoMimeType = "video/mp4";
        } // 3gp
        else if (tmp.endsWith("3gp")) {
            videoMimeType = "video/3gp";
        } else {
            videoMimeType = "video/mp4";
        }
        return videoMimeType;
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        // A Uri with no scheme or a file scheme gives its path directly. A content Uri is looked
        // up through the DATA column of the first row. Any other scheme, or a query with no row or
        // no such column, returns null.
        final String scheme = uri.getScheme();
        String data = null;

        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null,
                    null,
                    null
            );

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return data;
    }

    /**
     * 获取文件夹或者目录下文件的个数
     *
     * @param path           目录绝对路径
     * @param includeSubDir  是否包含子目录
     * @param includeDirFile 是否包括文件夹
     * @return -1：指定路径的不存在或路径指向不是一个文件夹
     * 0：指定路径的文件夹下无文件
     * 其他正数：文件夹内部的文件个数
     */
    public static int getFileCount(String path, boolean includeSubDir, boolean includeDirFile) {

        File file = new File(path);
        // Example: a path that names a regular file returns -1, not 0, so -1 means there is no
        // folder to count.
        if (!file.exists() || (!file.isDirectory())) {
            return -1;
        }
        return countFiles(file, includeSubDir, includeDirFile);
    }

    /**
     * 目录文件或指定文件是否存在
     *
     * @param path 文件夹路径
     * @param name 文件名称
     */
    public static boolean isFileExists(File path, String name) {
        boolean flag = false;
        File file = new File(path, name);
        if (file.exists()) {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取缓存文件
     *
     * @param unique  文件唯一标识符
     */
    public static File getDiskCacheDir(Context context, String unique) {
        final String cachePath;
        // The external cache is used when storage is mounted or not removable. If
        // getExternalCacheDir still returns null, the internal cache is used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File extCacheDir = context.getApplicationContext().getExternalCacheDir();
            if (null == extCacheDir) {
                extCacheDir = context.getApplicationContext().getCacheDir();
            }
            cachePath = extCacheDir.getPath();
        } else {
            File intCacheDir = context.getApplicationContext().getCacheDir();
            if (null == intCacheDir) {
                return null;
            }
            cachePath = intCacheDir.getPath();
        }

        File mCacheFileDir;
        // A null or empty unique returns the cache root itself. Otherwise a subfolder is used and
        // created if missing; for example "img" gives <cache>/img.
        if (TextUtils.isEmpty(unique)) {
            mCacheFileDir = new File(cachePath);
        } else {
            mCacheFileDir = new File(cachePath + File.separator + unique);
        }
        if (!mCacheFileDir.exists()) {
            mCacheFileDir.mkdirs();
        }
        return mCacheFileDir;

    }

    /**
     * 获取数据文件
     *
     * @param unique  文件唯一标识符
     */
    public static String getDiskFileDir(Context context, String unique) {
        final String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // In this branch unique is the type argument of getExternalFilesDir, so it names a
            // subfolder. The internal branch ignores it and returns the bare files dir.
            File extCacheDir = context.getExternalFilesDir(unique);
            cachePath = extCacheDir.getPath();
        } else {
            File intCacheDir = context.getFilesDir();
            cachePath = intCacheDir.getPath();
        }

        return cachePath;

    }


    /**
     * Tests whether the file exists.
     */
    public static boolean fileExists(String fileName) {
        try {
            File file = new File(fileName);
            // An exception during the check, such as the NullPointerException from a null name, is
            // printed and treated as the file not existing.
            if (file.exists())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
    *@Description URL 文件类型
    */
    public static String extractFileTypeFromUrl(String urlString) {
        String fileType = "";
        try {
            URL url = new URL(urlString);
            // getFile keeps the query string, so .../a.pdf?x=1 gives "PDF?X=1". A file part with
            // no dot comes back unchanged, and a malformed URL gives the empty string.
            fileType = url.getFile();
            if (fileType.lastIndexOf(".") != -1) {
                fileType = fileType.substring(fileType.lastIndexOf(".") + 1).toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileType;
    }

    /**
    *@Description 获取文件名称
    */
    public static String getFileNameWithoutExtension(String url) {
        // Check for null or empty url
        if (url == null || url.isEmpty()) {
            return "invalid_url";
        }

        // Extract the file name
        String fileName;
        int lastSlashIndex = url.lastIndexOf('/');
        // A URL with no slash, or one that ends in a slash, has no name after its last slash.
        // Example: .../My%20Doc.pdf gives "My Doc".
        if (lastSlashIndex == -1 || lastSlashIndex >= url.length() - 1) {
            return "unknown_filename";
        }
        fileName = url.substring(lastSlashIndex + 1);

        // Decode URL-encoded characters (e.g., %20 to space)
        fileName = fileName.replace("%20", " ").replace("%2C", ",");

        // Remove file extension
        int lastDotIndex = fileName.lastIndexOf('.');
        // Requiring an index above 0 keeps a leading-dot name such as .env whole. Only the last
        // extension is removed, so a.tar.gz gives a.tar.
        if (lastDotIndex > 0) {
            fileName = fileName.substring(0, lastDotIndex);
        }

        return fileName;
    }

    /**
     * 存储图片到相册
     */
    public static void saveImageToPhotoAlbum(Context mContext, File file, String fileName) {
        try {
            // insertImage copies the file into MediaStore with fileName as its title. A
            // FileNotFoundException here also skips the scan broadcast.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            mContext.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频入相册
     */
    public static void saveVideoToPhotoAlbum(final Context context, File file, String fileName) {

        ContentResolver mContentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        // DATE_TAKEN is stored in milliseconds, while DATE_MODIFIED and DATE_ADDED are in seconds,
        // which is why the last two are divided by 1000.
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
        // The MIME type comes only from the path suffix, through getVideoMimeType.
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, getVideoMimeType(file.getAbsolutePath()));
        mContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

}
