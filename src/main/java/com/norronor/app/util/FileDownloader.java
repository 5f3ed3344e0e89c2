/*
 * Downloads a URL to a file with OkHttp on a new thread and reports the download through
 * DownloadCallback. downloadFile posts onStart to the main looper and then starts a thread that
 * runs downloadToFile. That method deletes any existing target, streams the response body in 4 KB
 * chunks and ends through postComplete on each return path and in the IOException handler.
 */
package com.norronor.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * onStart and onComplete are delivered on the main thread, but onProgress is called on the
     * download thread, so UI work there must be posted by the caller.
     */
    public interface DownloadCallback {
        void onStart();
        void onProgress(long downloadedBytes, long totalBytes);
        void onComplete(boolean isSuccess, String errorMessage);
    }

    public static void downloadFile(Context context, String url, File targetFile, DownloadCallback callback) {
        // 创建主线程的 Handler 以在主线程中执行回调和 UI 更新
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // 开始下载
        mainHandler.post(callback::onStart);

        // 使用单独的线程进行下载
        new Thread(() -> downloadToFile(targetFile, callback, url)).start();
    }

    /**
     * Blocks while it reads the network and writes the file, so it must run off the main thread,
     * as downloadFile does. Called directly, it never sends onStart.
     */
    public static void downloadToFile(File targetFile, DownloadCallback callback, String url) {
        // 判断文件是否已存在，存在则删除
        if (targetFile.exists()) {
            if (!targetFile.delete()) {
                // 删除失败，通知错误
                postComplete(callback, false, "无法删除已存在的文件");
                return;
            }
        }

        // 使用 OkHttp 发起请求
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // Try-with-resources closes the response, and with it the body, on every exit, including
        // the early returns below.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                postComplete(callback, false, "HTTP error: " + response.code());
                return;
            }

            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                postComplete(callback, false, "Empty response body");
                return;
            }
            // OkHttp gives -1 when the length is unknown, so every onProgress call can then report
            // totalBytes as -1.
            long totalBytes = responseBody.contentLength();
            InputStream inputStream = responseBody.byteStream();
            try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {

                byte[] buffer = new byte[4096];
                int bytesRead;
                long downloadedBytes = 0;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    downloadedBytes += bytesRead;
                    callback.onProgress(downloadedBytes, totalBytes);
                }
                outputStream.flush();
            }
            inputStream.close();
            postComplete(callback, true, null);

        } catch (IOException e) {
            e.printStackTrace();
            postComplete(callback, false, e.getMessage());
        }
    }

    public static void postComplete(DownloadCallback callback, boolean isSuccess, String message) {
        // Wraps onComplete in a new main-looper Handler, so a worker thread can report the result
        // safely for UI code.
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(isSuccess, message));
    }
}
