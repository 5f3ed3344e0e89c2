package library.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the app's own files with other apps through its FileProvider.
 */
public final class FileShareHelper {
    /** The authority of the app's FileProvider, as declared in the manifest. */
    public static final String AUTHORITY = "com.peugeotmotor.app.android7.fileprovider";

    private FileShareHelper() {
    }

    /** A content:// uri for the file that other apps may read once granted. */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /** Opens the system share sheet for the file at uri, of the given MIME type. */
    public static void shareFile(Context context, Uri uri, String mimeType) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(mimeType);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
