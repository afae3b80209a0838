// Bitmap helpers of the image pipeline and the crop dialog: the shared drawing paint and lock, drawing a bitmap through a matrix, a bitmap's byte size, and saving a bitmap to a temp image file.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    /** Paint for scaled drawing: filtered and dithered. */
    public static final Paint DEFAULT_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    /** Held while drawing into a bitmap taken from the pool. */
    public static final Lock LOCK = new ReentrantLock();

    private BitmapUtils() {
    }

    /** Draws src into dst through the matrix (under LOCK). */
    public static void applyMatrix(Bitmap src, Bitmap dst, Matrix matrix) {
        LOCK.lock();
        try {
            Canvas canvas = new Canvas(dst);
            canvas.drawBitmap(src, matrix, DEFAULT_PAINT);
            canvas.setBitmap(null);
        } finally {
            LOCK.unlock();
        }
    }

    /** Bytes the bitmap's pixels take. */
    public static int getBitmapByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /**
     * Writes the bitmap to a new file in the temp image folder. extension is the image's file
     * extension (what the crop dialog keeps as its mime type): png and webp keep their format,
     * anything else is written as JPEG. Returns the file (null if it could not be written).
     */
    public static File saveBitmapToFile(String extension, Bitmap bitmap) {
        String ext = extension == null ? "" : extension.toLowerCase(java.util.Locale.ROOT);
        Bitmap.CompressFormat format;
        if (ext.equals("png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (ext.equals("webp")) {
            format = Bitmap.CompressFormat.WEBP;
        } else {
            format = Bitmap.CompressFormat.JPEG;
            if (!ext.equals("jpeg")) {
                ext = "jpg";
            }
        }
        File file = new File(FileUtils.getTempImagePath(), "crop_" + System.currentTimeMillis() + "." + ext);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Decodes the image file at path scaled to fit within reqWidth x reqHeight, keeping its aspect
     * ratio (the crop dialog shrinks the target on each pass). Returns null if the file cannot be
     * read or the target is empty.
     */
    public static Bitmap loadScaledBitmap(int reqWidth, int reqHeight, String path) {
        if (reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = android.graphics.BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(reqWidth / (float) decoded.getWidth(), reqHeight / (float) decoded.getHeight()));
        if (scale >= 1f) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
