/*
 * Static helpers for video frames and bitmaps, with no state shared between calls. Each video
 * method creates its own MediaMetadataRetriever, points it at a path or URL, pulls one frame and
 * releases the retriever in a finally block, so native resources are freed even when reading
 * fails. They differ in failure handling: some log or swallow errors and return null, others let
 * the exception reach the caller.
 */
package com.norronor.app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 这里生成视频缩略图主要是使用timeUs和option，前者表示要获取第几秒的图片，后者确定获取图片的精准度。
 * 这两个参数搭配使用可以获取任意视频文件的任意帧照片。
 *
 * @description 图片操作帮助类
 */
public class ImageHelper {
    /**
     * 获取视频文件的缩略图
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Bitmap createVideoThumbnail(String filePath, int width, int height)
            throws IOException {
        // Any RuntimeException from setting the source or grabbing the frame leads to a null
        // result. extractThumbnail scales and center-crops the frame to exactly width by height.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据文件路径获取缩略图
            retriever.setDataSource(filePath, new HashMap<String, String>());
            // 获取第一帧图片
            return ThumbnailUtils.extractThumbnail(retriever.getFrameAtTime(), width, height);
        } catch (RuntimeException e) {
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /**
     * Drawable转Bitmap
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, and createBitmap throws for non-positive
        // dimensions.
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565, at 2 bytes
        // per pixel instead of 4.
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565
        );
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the bitmap's size makes the draw call fill the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 根据视频url从阿里云获取图片
     */
    public static String getAliOss(String str) {
        // Appends an OSS processing query to the video URL, so the returned string points at a JPG
        // snapshot image rather than at the video.
        return str + "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast";
    }

    /**
     * 获取网络视频关键帧
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime(); //获得视频第一帧的Bitmap对象
        } catch (IllegalArgumentException ex) {
            // Only IllegalArgumentException is caught here, and it yields null. Other runtime
            // errors propagate after the finally block releases the retriever.
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    /**
     * 获取本地视频帧
     */
    public static Bitmap getVideoFrame(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            // The time is in microseconds, so 1000 asks for a frame near the 1 ms mark using the
            // default sync-frame option. Failures propagate to the caller.
            Bitmap frameAtTime = mmr.getFrameAtTime(1000);
            return frameAtTime;
        } finally {
            try {
                mmr.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 获取本地视频 5 微秒处最接近的一帧
     *
     * @description 第一个参数是时间点（微秒）
     * 第二个参数是目标采样选项 有CLOSEST ， CLOSEST_SYNC ， NEXT_SYNC ，PREVIOUS_SYNC，这里是CLOSEST
     */
    public static Bitmap getVideoFrameAtTime(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            Bitmap bitmap = retriever.getFrameAtTime(5, MediaMetadataRetriever.OPTION_CLOSEST);
            return bitmap;
        } finally {
            retriever.release();
        }
    }

    /**
     * 获取本地视频缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Every runtime failure, including a failed release, is logged and turns into a null
            // result.
            retriever.setDataSource(videoPath);
            //getFrameAtTime(): 获取的是视频的第一帧
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 保存bitmap文件，返回该文件的地址
     */
    public static String saveBitmap(Context context, Bitmap bm, String picName) {
        String path = "";
        File parent = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath());
        File file;
        // mkdirs returns false when the folder already exists, so isDirectory decides. If neither
        // holds, the method returns the empty string.
        boolean flog = parent.mkdirs();
        if (flog || parent.isDirectory()) {
            file = new File(parent, picName);
        } else {
            file = null;
        }
        if (file == null) {
            return path;
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality of 90 has no effect. An existing file with the
                // same name is overwritten.
                bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The path is set only after the stream closes without error, so any IOException
            // leaves the empty string.
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

}
