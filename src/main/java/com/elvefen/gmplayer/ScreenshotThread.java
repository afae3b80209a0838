/*
 * Writes a captured bitmap to external storage as a JPEG on its own thread. It then sends the
 * file's absolute path, or null on failure, to the caller's handler as message 4. run calls
 * saveImage, which picks the folder and file name from the thumbnail flag and creates missing
 * directories. It shrinks the bitmap through compressBitmap for thumbnails, then compresses and
 * recycles it. The bitmap passed in is recycled after writing, so the caller must not draw it
 * afterwards.
 */
package com.elvefen.gmplayer;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds every input in a final field; only the bitmap is reassigned, when compressBitmap replaces
 * it with a smaller copy.
 */
class ScreenshotThread extends Thread {
    private static final String LOG_TAG = "ScreenshotThread";

    private static final String FOLDER_NAME_SCREENSHOT = "images";
    private static final String FOLDER_NAME_THUMBNAIL = "thumbnails";

    private final Handler mCallerHandler;
    private final boolean mIsThumbnail;
    private final String mFolderName;
    private final String mDeviceName;
    private final String mUserName;
    private Bitmap mBitmap;

    public ScreenshotThread(Handler callerHandler, Bitmap bitmap, boolean isThumbnail, String folderName, String deviceName, String userName) {
        this.setName(LOG_TAG);
        mCallerHandler = callerHandler;
        mBitmap = bitmap;
        mIsThumbnail = isThumbnail;
        mFolderName = folderName;
        mDeviceName = deviceName;
        mUserName = userName;
    }

    /**
     * Shrinks by width band. At least 1280 px wide divides both sides by 4 (1920x1080 becomes
     * 480x270), 640 to 1279 divides by 2 (640x360 becomes 320x180), and narrower frames keep their
     * size. Both sides share the divisor, so the aspect ratio holds.
     */
    private void compressBitmap() {
        int originalWidth = mBitmap.getWidth();
        int originalHeight = mBitmap.getHeight();

        if (originalWidth >= 1280) { // 1280 = 720p
            final int targetWidth = originalWidth / 4;
            final int targetHeight = originalHeight / 4;
            mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, targetWidth, targetHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else if (originalWidth >= 640) { // 640 = 360p
            final int targetWidth = originalWidth / 2;
            final int targetHeight = originalHeight / 2;
            mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, targetWidth, targetHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
    }

    /**
     * Returns the absolute path of the written file, or null when storage isn't mounted or
     * creating or writing the file throws an IOException.
     */
    private String saveImage() {
        final String state = Environment.getExternalStorageState();
        String path = null;
        File dir = null;
        File file = null;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            String filed = null;
            String mFilename = null;

            // Thumbnails go to thumbnails/<device>.jpg, so a new thumbnail for the same device
            // replaces the old one. Screenshots go under a per-user folder, named pic_ plus a
            // yyyyMMddHHmmss timestamp, an underscore and the device name.
            if (mIsThumbnail) {
                filed = externalDir + File.separator + mFolderName + File.separator + FOLDER_NAME_THUMBNAIL;
                mFilename = new String(mDeviceName + ".jpg");
            } else {
                filed = externalDir + File.separator + mFolderName + File.separator + FOLDER_NAME_SCREENSHOT + File.separator + mUserName;
                Calendar myCalendar = Calendar.getInstance();
                DateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                mFilename = new String("pic_" + mDateFormat.format(myCalendar.getTime()) + "_" + mDeviceName + ".jpg");
            }

            FileOutputStream fos = null;
            try {
                dir = new File(filed);
                // The result of mkdirs is not checked; if the folder can't be made, the
                // FileOutputStream below throws FileNotFoundException, an IOException, which
                // returns null.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(dir, mFilename);
                fos = new FileOutputStream(file);

                // Only thumbnails are downscaled; screenshots are written at full resolution.
                if (mIsThumbnail) {
                    compressBitmap();
                }

                // Quality 100 is the highest JPEG quality; the bitmap is recycled right after, so
                // this instance can write it only once.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                mBitmap.recycle();
                fos.flush();
                fos.close();
                path = filed + File.separator + mFilename;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(LOG_TAG, "Can't save screenshot!");
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            Log.e(LOG_TAG, "Can't find storage!");
            return null;
        }

        return path;
    }

    @Override
    public void run() {
        String path = saveImage();
        // The path is sent even when it is null, so the caller gets a reply on failure too.
        mCallerHandler.obtainMessage(GMPlayer.MSG_NOTIFY_FINISH_SCREENSHOT, path).sendToTarget();
    }
}
