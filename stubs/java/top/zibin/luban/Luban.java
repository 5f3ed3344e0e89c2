/*
 * Stand-in for the Luban image compressor (top.zibin.luban, served by no registry here). A picture
 * larger than the threshold is scaled down (longest side at most 1280 px) and written as a JPEG
 * into the target folder; a smaller one, or a file that is no picture, is passed on as it is.
 * Work runs on a background thread; the listener hears on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1280;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        /** Folder the compressed files go to; the app's cache folder when null. */
        private String targetDir;
        /** Paths of the files to compress. */
        private final List<String> paths = new ArrayList<>();
        /** Files up to this size in KB are not compressed. */
        private int leastKb = 100;
        private OnCompressListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public Builder load(List<String> paths) {
            this.paths.addAll(paths);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            leastKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> paths = new ArrayList<>(this.paths);
            final OnCompressListener listener = this.listener;
            final String dir = targetDir != null ? targetDir : context.getCacheDir().getPath();
            final int least = leastKb;
            new Thread(() -> {
                for (int i = 0; i < paths.size(); i++) {
                    final String path = paths.get(i);
                    if (listener != null) {
                        main.post(listener::onStart);
                    }
                    try {
                        final File out = compress(new File(path), new File(dir), least, i);
                        if (listener != null) {
                            main.post(() -> listener.onSuccess(out));
                        }
                    } catch (final IOException | RuntimeException error) {
                        if (listener != null) {
                            main.post(() -> listener.onError(error));
                        }
                    }
                }
            }, "luban").start();
        }
    }

    static File compress(File source, File dir, int leastKb, int index) throws IOException {
        if (!source.isFile()) {
            throw new IOException("No such file: " + source.getPath());
        }
        if (source.length() <= leastKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make folder " + dir.getPath());
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
