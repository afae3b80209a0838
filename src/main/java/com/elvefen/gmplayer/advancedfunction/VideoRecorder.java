/*
 * Records a live stream into an MP4 or AVI file through a VideoContainer and writes a preview JPEG
 * next to it when recording stops. The public record and stop methods clone the data and post
 * messages to a private HandlerThread, so all file work happens in order on that one thread.
 * Nothing is written until the first type 0 video frame arrives. That message opens the file and
 * writes the header, later messages append samples, and the stop message closes the file, adds the
 * trailer, saves the thumbnail and tells the Listener.
 */
package com.elvefen.gmplayer.advancedfunction;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.container.MP4Container;
import com.elvefen.gmplayer.container.VideoContainer;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.MapUtils;
import unnamed.DialogUtils;

public class VideoRecorder {
    /**
     * Called on the recorder thread with the video path, or with null when no file was ever
     * opened.
     */
    public interface Listener {
        void onFinishRecording(String filename);
    }

    private static final String LOG_TAG = "VideoRecorder";

    /**
     * Message codes handled by mHandler; each private posting method and stop() sends exactly one
     * of them.
     */
    private static final int MESSAGE_PREPARE_AND_RECORD_FIRST_VIDEO = 0;
    private static final int MESSAGE_RECORD_VIDEO = 1;
    private static final int MESSAGE_RECORD_AUDIO = 2;
    private static final int MESSAGE_STOP = 3;

    private static final String SDCARD_FOLDER_NAME = "videos";

    private final Handler mHandler;
    private final HandlerThread mThread;
    private final Listener mListener;
    private final int mWidth;
    private final int mHeight;

    private final String mFolderName;
    private final String mDeviceName;
    private final String mUserName;
    private final boolean mIs360DegreeVideo;

    private final VideoContainer mVideoContainer;
    /**
     * Assigned only on the recorder thread by the first video message. It stays null if storage or
     * the file could not be opened or no type 0 frame arrived, and in that case every later write
     * is skipped.
     */
    private FileOutputStream mOutputStream;

    /**
     * Both share one path prefix, are set in _getOutputStream and are later read by _stop,
     * _writeFileTrailer and _extractPreviewThumbnail.
     */
    private String mVideoName;
    private String mThumbnailName;

    // find the first I frame when playing
    private boolean mGotFirstIDR = false;

    public VideoRecorder(Listener listener, int width, int height,
                         byte[] sps, byte[] pps, MediaDescriptor.AudioDescriptor audioDescriptor,
                         String folderName, String deviceName, String userName, int videoStandard,
                         boolean is360DegreeVideo) {
        mListener = listener;
        mWidth = width;
        mHeight = height;
        mFolderName = folderName;
        mDeviceName = deviceName;
        mUserName = userName;
        mIs360DegreeVideo = is360DegreeVideo;
        mVideoContainer = VideoContainer.getInstance(width, height, sps, pps, audioDescriptor,
                videoStandard, is360DegreeVideo);

        mThread = new HandlerThread("VideoRecorder");
        mThread.start();

        // Bound to the recorder thread's looper, so handleMessage and every underscore method run
        // there, one message at a time in posting order.
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_PREPARE_AND_RECORD_FIRST_VIDEO:
                        _prepareAndRecordFirstVideo((byte[]) msg.obj);
                        break;
                    case MESSAGE_RECORD_VIDEO:
                        _recordVideo((byte[]) msg.obj, msg.arg1);
                        break;
                    case MESSAGE_RECORD_AUDIO:
                        _recordAudio((byte[]) msg.obj);
                        break;
                    case MESSAGE_STOP:
                        _stop();
                        break;
                }
            }
        };
    }

    private void _extractPreviewThumbnail() {
        try {
            Bitmap bm = ThumbnailUtils.createVideoThumbnail(mVideoName,
                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            // If no frame can be extracted, a blank bitmap at the recording size is saved instead,
            // so the thumbnail file still exists.
            if (bm == null) {
                Log.w(LOG_TAG, "Can't extract video thumbnail!");
                bm = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            }
            FileOutputStream os = new FileOutputStream(mThumbnailName);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 50, os);
                os.flush();
            } finally {
                os.close();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't save video thumbnail!");
            e.printStackTrace();
        }
    }

    private FileOutputStream _getOutputStream() {
        // get the storage path
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(LOG_TAG, "Can't find storage!");
            return null;
        }
        StringBuilder builder = DialogUtils.newBuilder(Environment.getExternalStorageDirectory()
                .getAbsolutePath());
        builder.append(File.separator);
        MapUtils.appendPath(builder, mFolderName, File.separator, SDCARD_FOLDER_NAME, File.separator);
        // Videos go under <storage>/<folderName>/videos/<userName>.
        String folder = builder.append(mUserName).toString();

        String postfix = "";
        if (mIs360DegreeVideo) {
            postfix = "_360_degree";
        }

        Calendar calendar = Calendar.getInstance();
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // The prefix is "video_", a 14-digit yyyyMMddHHmmss time and "_", passed with the device
        // name and postfix ("_360_degree" for 360-degree video); the video and thumbnail names
        // differ only in extension.
        String filePrefix = DialogUtils.appendName(new StringBuilder()
                .append(folder).append(File.separator)
                .append("video_")
                .append(formatter.format(calendar.getTime()))
                .append("_"), mDeviceName, postfix);

        // MP4Container selects .mp4 and any other container selects .avi.
        if (mVideoContainer instanceof MP4Container) {
            mVideoName = DialogUtils.withExtension(filePrefix, ".mp4");
        } else {
            mVideoName = DialogUtils.withExtension(filePrefix, ".avi");
        }

        mThumbnailName = DialogUtils.withExtension(filePrefix, ".jpg");

        // create the output stream
        try {
            File file = new File(folder);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Opening the stream truncates any existing file with this name; an IOException makes
            // the method return null.
            return new FileOutputStream(mVideoName);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't find file!");
            e.printStackTrace();
        }
        return null;
    }

    private void _prepareAndRecordFirstVideo(byte[] data) {
        // The file is opened only here, so a recording that never sees a type 0 frame creates no
        // file.
        mOutputStream = _getOutputStream();
        if (mOutputStream == null) {
            return;
        }

        try {
            // On a write error the stream stays open and later samples are still attempted.
            mVideoContainer.writeFileHeader(mOutputStream);
            mVideoContainer.writeSample(mOutputStream, data, true, true);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't write data to file!");
        }
    }

    private void _recordAudio(byte[] data) {
        if (mOutputStream == null) {
            return;
        }

        try {
            // The third argument is false for audio and true for video; audio always passes true
            // as the fourth.
            mVideoContainer.writeSample(mOutputStream, data, false, true);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't write data to file!");
        }
    }

    private void _recordVideo(byte[] data, int type) {
        if (mOutputStream == null) {
            return;
        }

        try {
            // The fourth argument is true only for type 0 frames, as for the first frame in
            // _prepareAndRecordFirstVideo.
            mVideoContainer.writeSample(mOutputStream, data, true, type == 0);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't write data to file!");
        }
    }

    private void _stop() {
        // quit() drops messages still queued behind this one, so samples posted after stop() are
        // never written; the rest of this handling still runs.
        mThread.quit();
        if (mOutputStream == null) {
            Log.w(LOG_TAG, "Recording video is empty!");
            mListener.onFinishRecording(null);
            return;
        }
        try {
            // Closed before the trailer is written, because _writeFileTrailer reopens the file by
            // name.
            mOutputStream.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't close file!");
            e.printStackTrace();
        }
        // The trailer finishes the file before the thumbnail is extracted from it, and the
        // listener is told only after both exist.
        _writeFileTrailer();
        _extractPreviewThumbnail();
        mListener.onFinishRecording(mVideoName);
    }

    private void _writeFileTrailer() {
        try {
            // One handle appends at the end of the file, while the RandomAccessFile can seek to
            // earlier offsets of the same file.
            FileOutputStream stream = new FileOutputStream(mVideoName, true);
            RandomAccessFile raFile = new RandomAccessFile(mVideoName, "rw");
            try {
                mVideoContainer.writeFileTrailer(stream, raFile);
            } finally {
                try {
                    stream.close();
                } finally {
                    raFile.close();
                }
            }

            mVideoContainer.showLog();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Can't append data to file!");
            e.printStackTrace();
        }
    }

    private void prepareAndRecordFirstVideo(byte[] data) {
        mHandler.obtainMessage(MESSAGE_PREPARE_AND_RECORD_FIRST_VIDEO, data).sendToTarget();
    }

    private void recordAudio(byte[] data) {
        mHandler.obtainMessage(MESSAGE_RECORD_AUDIO, data).sendToTarget();
    }

    private void recordVideo(byte[] data, int type) {
        // The frame type travels in arg1; arg2 is unused.
        mHandler.obtainMessage(MESSAGE_RECORD_VIDEO, type, -1, data).sendToTarget();
    }

    /**
     * Data is cloned so the caller may reuse its buffer. Only types 0 and 1 count: for incoming
     * types 1, 1, 0, 1 the first two are dropped, the 0 opens the file and the last 1 is appended.
     */
    public void record(Frame frame) {
        byte data[] = frame.data.clone();
        int type = frame.type;

        if (type == 0 || type == 1) {
            // only discard data before the first I frame
            if (type == 0 && !mGotFirstIDR) {
                mGotFirstIDR = true;
                prepareAndRecordFirstVideo(data);
            } else if (mGotFirstIDR) {
                recordVideo(data, type);
            }
        }
    }

    /**
     * Queued behind any pending samples, so frames recorded before this call are written first.
     */
    public void stop() {
        mHandler.sendEmptyMessage(MESSAGE_STOP);
    }

    /**
     * Audio that arrives before the first type 0 frame is dropped, because no file is open yet to
     * take it.
     */
    public void record(AudioUnit au) {
        byte[] data = au.data.clone();

        if (mGotFirstIDR) {
            recordAudio(data);
        }
    }
}
