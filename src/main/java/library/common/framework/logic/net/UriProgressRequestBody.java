/*
 * Streams the content behind a Uri into an OkHttp request and reports after each chunk how many
 * bytes have been written, against the length from contentLength. contentLength opens the Uri's
 * file descriptor only to read its size. writeTo calls contentLength again and then copies the
 * stream in 8 KB chunks.
 */
package library.common.framework.logic.net;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body streamed from a content or file Uri, reporting its progress as it is written.
 */
public class UriProgressRequestBody extends RequestBody {
    private final Context context;
    private final MediaType contentType;
    private final Uri uri;
    private final IProgress progress;

    public UriProgressRequestBody(Context context, MediaType contentType, Uri uri, @Nullable IProgress progress) {
        // The application context is kept so that the body can outlive the screen that created it.
        this.context = context.getApplicationContext();
        this.contentType = contentType;
        this.uri = uri;
        this.progress = progress;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            // -1 tells OkHttp and the progress listener that the length is unknown; a descriptor
            // that cannot be opened or read also gives -1.
            return fd == null ? -1 : fd.getLength();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            long written = 0;
            int read;
            // read may return fewer bytes than the buffer holds, so the count follows what was
            // actually read. For a 20,000-byte file read in full chunks the listener gets 8192,
            // 16384, then 20000.
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                if (progress != null) {
                    progress.onProgress(written, total);
                }
            }
        }
    }
}
