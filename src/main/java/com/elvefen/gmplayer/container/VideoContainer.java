/*
 * Base of the recording file writers used by VideoRecorder: the file header is written first,
 * samples are appended as they arrive, and the trailer (index) is written once the stream is
 * closed, patching the header through the RandomAccessFile. getInstance picks the writer for the
 * recording preference: AVIContainer for RECORDING_PREFER_AVI, MP4Container otherwise.
 */
package com.elvefen.gmplayer.container;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class VideoContainer {

	private static final String LOG_TAG = "VideoContainer";

	/** GMPlayer.Config.RECORDING_PREFER_AVI */
	private static final int RECORDING_PREFER_AVI = 0;

	/**
	 * @param videoStandard the recording preference, GMPlayer.Config.RECORDING_PREFER_MP4 or _AVI
	 * @param audioDescriptor null to record video only
	 */
	public static VideoContainer getInstance(int width, int height, byte[] sps, byte[] pps,
			MediaDescriptor.AudioDescriptor audioDescriptor, int videoStandard, boolean is360DegreeVideo) {
		if (videoStandard == RECORDING_PREFER_AVI) {
			Log.d(LOG_TAG, "recording AVI");
			return new AVIContainer(width, height, audioDescriptor);
		}
		Log.d(LOG_TAG, "recording MP4");
		return new MP4Container(width, height, sps, pps, audioDescriptor, is360DegreeVideo);
	}

	public abstract void writeFileHeader(FileOutputStream file) throws IOException;

	public abstract void writeSample(FileOutputStream outputFile, byte[] data, boolean isVideo, boolean isKeyFrame)
			throws IOException;

	public abstract void writeFileTrailer(FileOutputStream outputFile, RandomAccessFile inputFile) throws IOException;

	public abstract void showLog();
}
