/*
 * Decodes one encoded video frame with ffmpeg into an RGB_565 buffer and saves it as a JPEG,
 * either as a full screenshot or as a scaled thumbnail, then reports the saved path to a Listener.
 * Every public constructor leads to the private one. That constructor can first read the
 * resolution from the frame's SPS, then runs the whole job at once, on the caller's thread or on a
 * new thread. The job runs decodeFrame, then saveImage (which uses getThumbnails for thumbnails),
 * and the listener is called exactly once with either the file path or null.
 */
package com.elvefen.gmplayer.advancedfunction;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.FFmpeg.ffmpeg;
import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.SPSParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.MapUtils;
import unnamed.DialogUtils;

public class Screenshot {
    /**
     * Receives the absolute JPEG path, or null when decoding or saving failed; for concurrent work
     * it runs on the "Screenshot" thread.
     */
    public interface Listener {
        void onFinishScreenshot(String filePath);
    }

    private static final String LOG_TAG = "HardwareScreenshot";
    private static final String FOLDER_NAME_SCREENSHOT = "images";
    private static final String FOLDER_NAME_THUMBNAIL = "thumbnails";

    private ffmpeg mDecoder;

    private final byte[] mFrame;
    private final Listener mListener;
    private final boolean mIsThumbnail;
    private final String mFolderName;
    private final String mDeviceName;
    private final String mUserName;

    /**
     * Set to -1 when the resolution must come from the SPS, and left at -1 if none is found, so
     * decodeFrame then refuses the frame.
     */
    private int mWidth;
    private int mHeight;

    public Screenshot(Listener listener, byte[] frame, boolean isThumbnail, String folderName,
                      String deviceName, String userName) {
        this(listener, frame, isThumbnail, folderName, deviceName, userName, false);
    }

    /**
     * Constructors without width and height pass -1 for both and ask for SPS parsing to fill them
     * in.
     */
    public Screenshot(Listener listener, byte[] frame, boolean isThumbnail, String folderName,
                      String deviceName, String userName, boolean concurrent) {
        this(listener, frame, -1, -1, isThumbnail, folderName,
                deviceName, userName, concurrent, true);
    }

    public Screenshot(Listener listener, byte[] frame, int width, int height, boolean isThumbnail,
                      String folderName, String deviceName, String userName) {
        this(listener, frame, width, height, isThumbnail, folderName,
                deviceName, userName, false);
    }

    public Screenshot(Listener listener, byte[] frame, int width, int height, boolean isThumbnail,
                      String folderName, String deviceName, String userName, boolean concurrent) {
        this(listener, frame, width, height, isThumbnail, folderName,
                deviceName, userName, concurrent, false);
    }

    private Screenshot(Listener listener, byte[] frame, int width, int height, boolean isThumbnail,
                       String folderName, String deviceName, String userName,
                       boolean concurrent, boolean needSps) {
        mListener = listener;
        mFrame = frame;
        mWidth = width;
        mHeight = height;
        mIsThumbnail = isThumbnail;
        mFolderName = folderName;
        mDeviceName = deviceName;
        mUserName = userName;

        // The resolution must be known before screenshot() runs, because decodeFrame and the
        // Bitmap both size their buffers from it.
        if (needSps) {
            findResolutionFromSps();
        }

        if (concurrent) {
            new Thread("Screenshot") {
                @Override
                public void run() {
                    screenshot();
                }
            }.start();
        } else {
            screenshot();
        }
    }

    private byte[] decodeFrame() {
        if (mWidth <= 0 || mHeight <= 0) {
            Log.e(LOG_TAG, "Invalid width and height!");
            return null;
        }

        // Caps the pixel count at 2,073,600; for example 2560x1440 is 3,686,400 pixels and is
        // refused.
        if (mWidth * mHeight > 1920 * 1080) {
            Log.e(LOG_TAG, "Width and height is too large!");
            return null;
        }

        Log.d(LOG_TAG, "screenshot width = " + mWidth + ", height = " + mHeight);
        // Two bytes per pixel, matching the RGB_565 Bitmap that saveImage fills from this array;
        // 1280x720 gives 1,843,200 bytes.
        byte[] rawData = new byte[mWidth * mHeight * 2];

        try {
            // A fresh decoder is created for every screenshot and sized from the current width and
            // height.
            mDecoder = new ffmpeg();
            mDecoder.Init(mWidth, mHeight);
            mDecoder.DecoderNal(mFrame, mFrame.length, rawData);
            mDecoder.DecoderNal(mFrame, mFrame.length, rawData);
            mDecoder.Destroy();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "Fail to decode current frame for screenshot!");
            return null;
        }
        return rawData;
    }

    private void findResolutionFromSps() {
        // find SPS start code (00 00 01, NAL unit type 7)
        if (mFrame.length < 4) {
            Log.e(LOG_TAG, "SPS not found!");
            return;
        }

        int idx;
        // Looks for a 00 00 01 start code whose next byte has NAL type 7 in its low five bits. For
        // bytes 00 00 00 01 67 the match is at idx 1, since 0x67 & 0x1F is 7.
        for (idx = 0; idx < mFrame.length - 3; ++idx) {
            if (mFrame[idx] == 0 && mFrame[idx + 1] == 0
                    && mFrame[idx + 2] == 1 && (mFrame[idx + 3] & 0x1F) == 7) {
                break;
            }
        }
        // The loop only stops early on a match, so an idx of length - 3 means no SPS was found and
        // the old width and height are kept.
        if (idx >= mFrame.length - 3) {
            Log.e(LOG_TAG, "SPS not found!");
            return;
        }

        // Copies from the NAL header byte to the end of the frame, so in the example above sps
        // starts with 0x67.
        byte[] sps = new byte[mFrame.length - idx - 3];
        System.arraycopy(mFrame, idx + 3, sps, 0, mFrame.length - idx - 3);
        try {
            int[] wh = SPSParser.getWidthAndHeight(sps);
            mWidth = wh[0];
            mHeight = wh[1];
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "Get resolution failed!");
        }
    }

    private String saveImage(byte[] rawData) {
        String storageState = Environment.getExternalStorageState();
        // Without mounted external storage nothing is written and the listener receives null.
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(LOG_TAG, "Can't find storage!");
            return null;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String folder;
        String filename;
        // Thumbnails go to <storage>/<folderName>/thumbnails and get no timestamp in their name.
        // Screenshots go to <storage>/<folderName>/images/<userName> with "pic_" and a 14-digit
        // time in front.
        if (mIsThumbnail) {
            path = MapUtils.buildPath(DialogUtils.newBuilder(path).append(File.separator),
                    mFolderName, File.separator, FOLDER_NAME_THUMBNAIL);
            filename = new String(DialogUtils.appendName(new StringBuilder(),
                    mDeviceName, ".jpg"));
        } else {
            StringBuilder builder = DialogUtils.newBuilder(path);
            builder.append(File.separator);
            MapUtils.appendPath(builder, mFolderName, File.separator, FOLDER_NAME_SCREENSHOT, File.separator);
            path = builder.append(mUserName).toString();

            Calendar calendar = Calendar.getInstance();
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            filename = new String(DialogUtils.appendName(
                    new StringBuilder("pic_").append(formatter.format(calendar.getTime()))
                            .append("_"), mDeviceName, ".jpg"));
        }
        folder = path;

        try {
            File directory = new File(folder);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            Bitmap bm = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            bm.copyPixelsFromBuffer(ByteBuffer.wrap(rawData));
            File screenshot = new File(directory, filename);
            FileOutputStream os = new FileOutputStream(screenshot);
            try {
                // Scaling happens after the full-size pixels are copied in, and the JPEG is written
                // at quality 100 from the resulting bitmap.
                if (mIsThumbnail) {
                    bm = getThumbnails(bm);
                }
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                bm.recycle();

                os.flush();
            } finally {
                os.close();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't save screenshot!");
            e.printStackTrace();
            return null;
        }
        return folder + File.separator + filename;
    }

    /**
     * A width of 1280 or more is quartered and 640 or more is halved, keeping the aspect ratio:
     * 1920x1080 gives 480x270, 640x480 gives 320x240, and 320x240 stays as it is.
     */
    private Bitmap getThumbnails(Bitmap image) {
        int width = mWidth;
        int height = mHeight;
        if (width >= 1280) {
            width /= 4;
            height /= 4;
        } else if (width >= 640) {
            width /= 2;
            height /= 2;
        }
        return ThumbnailUtils.extractThumbnail(image, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * A failure in either step still reaches the listener, with null.
     */
    private void screenshot() {
        byte[] rawData = decodeFrame();
        if (rawData != null) {
            String file = saveImage(rawData);
            mListener.onFinishScreenshot(file);
        } else {
            mListener.onFinishScreenshot(null);
        }
    }
}
