// Hands a chat attachment to other apps: load copies the local file into the app's Pictures folder
// and reports a shareable content URI (sharing and "save to album" both use it); saveToAlbum does
// the same for the zoom dialog's save button. A missing file or a failed copy reports onError.
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileDownloader {

    public static final FileDownloader INSTANCE = new FileDownloader();

    /** Result of load: the copied file's URI, or an error. */
    public interface Listener {
        void onFileReady(Uri uri);

        void onError();
    }

    /** Result of saveToAlbum. */
    public interface SaveCallback {
        void onSaved(Uri uri);

        void onError();
    }

    public static void load(Context context, String path, Listener listener) {
        Uri uri = copyToPictures(context, path);
        if (uri == null) {
            listener.onError();
        } else {
            listener.onFileReady(uri);
        }
    }

    public static void saveToAlbum(Context context, String path, SaveCallback callback) {
        Uri uri = copyToPictures(context, path);
        if (uri == null) {
            callback.onError();
        } else {
            callback.onSaved(uri);
        }
    }

    /** Copies the file into the app's Pictures folder under its own name; null on any failure. */
    private static Uri copyToPictures(Context context, String path) {
        if (path == null || StringUtils.isEmpty(path)) {
            return null;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return FileUtils.getFileUri(context, target);
    }
}
