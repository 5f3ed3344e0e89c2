package com.norronor.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: while isPrint is on, each line goes to logcat and, once createNewFile has named
 * a file, is appended to logFile (which the settings screen shares).
 */
public final class YMLogUtils {
    /** Whether writeLog logs at all; switched by the log setting. */
    public static boolean isPrint = false;

    /** The file lines are appended to; null until createNewFile has run. */
    public static File logFile;

    private static final Object LOCK = new Object();

    private YMLogUtils() {
    }

    /**
     * Makes the folder and the file when missing and sends later lines to it. Returns the file,
     * or null when it can't be made.
     */
    public static File createNewFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e("YMLogUtils", "cannot make log folder " + dirPath);
            return null;
        }
        File file = new File(dir, fileName);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            Log.e("YMLogUtils", "cannot make log file " + file.getPath(), e);
            return null;
        }
        synchronized (LOCK) {
            logFile = file;
        }
        return file;
    }

    /** Logs "msg" under tag when isPrint is on: to logcat, and as a timed line to logFile. */
    public static void writeLog(String tag, String msg) {
        if (!isPrint) {
            return;
        }
        Log.i(tag, String.valueOf(msg));
        synchronized (LOCK) {
            if (logFile == null) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try (Writer writer = new FileWriter(logFile, true)) {
                writer.write(time + " " + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.e("YMLogUtils", "cannot write log file", e);
            }
        }
    }
}
