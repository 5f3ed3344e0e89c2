package com.norronor.ota;

import com.norronor.util.YMLogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * File work of a meter firmware update: fetching the package, unpacking it and reading its files.
 */
public class FileOperation {
    private static final String TAG = "FileOperation";

    /**
     * Deletes a file or a directory with everything under it; true when nothing is left.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return true;
        }
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Unpacks a zip into the folder, keeping its directories. Entry names are read as UTF-8, or as
     * GBK when the archive was packed with that encoding. Entries that would land outside the
     * folder are skipped. Returns false if the archive cannot be read.
     */
    public static boolean upZipFile(File zipFile, String folderPath) {
        try {
            unzip(zipFile, folderPath, StandardCharsets.UTF_8);
            return true;
        } catch (IllegalArgumentException | ZipException e) {
            // A name that is not valid UTF-8.
            try {
                unzip(zipFile, folderPath, Charset.forName("GBK"));
                return true;
            } catch (IOException | RuntimeException again) {
                again.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        YMLogUtils.writeLog(TAG, "unzip failed: " + zipFile);
        return false;
    }

    private static void unzip(File zipFile, String folderPath, Charset charset) throws IOException {
        File folder = new File(folderPath);
        String folderCanonical = folder.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile, charset)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(folderCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = new BufferedInputStream(zip.getInputStream(entry));
                     OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    copy(in, out);
                }
            }
        }
    }

    /**
     * The whole file's bytes; an empty array when it cannot be read.
     */
    public static byte[] ReadFileToBytes(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Downloads the address (http, https or file) to the path, replacing what is there. Returns
     * false, leaving no partial file, when the address is empty, answers with an error or breaks
     * off.
     */
    public static boolean downloadHttpFile(String address, String path) {
        if (address == null || address.trim().isEmpty()) {
            return false;
        }
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File partial = new File(path + ".part");
        try {
            URLConnection connection = new URL(address.trim()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    YMLogUtils.writeLog(TAG, "download failed with http " + code + ": " + address);
                    ((HttpURLConnection) connection).disconnect();
                    return false;
                }
            }
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(partial))) {
                copy(in, out);
            }
            if (target.exists() && !target.delete()) {
                return false;
            }
            return partial.renameTo(target);
        } catch (IOException e) {
            e.printStackTrace();
            YMLogUtils.writeLog(TAG, "download failed: " + e.getMessage());
            partial.delete();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
