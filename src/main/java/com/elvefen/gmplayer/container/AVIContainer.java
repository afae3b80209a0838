/*
 * Writes a recording as an AVI (RIFF) file: an H.264 video stream ("00dc" chunks, Annex-B frames
 * as received) and, when recorded, one audio stream ("01wb" chunks: G.711 A-law/mu-law bytes or
 * raw AAC access units). The header is written first with empty counts and rewritten in place by
 * writeFileTrailer, which also appends the idx1 index; the frame rate is measured from the time
 * between the first and the last sample, as for MP4Container.
 */
package com.elvefen.gmplayer.container;

import android.os.SystemClock;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.util.MediaDescriptor;
import com.elvefen.gmplayer.util.MediaEncodingNames;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class AVIContainer extends VideoContainer {

	private static final String LOG_TAG = "AVIContainer";

	private static final int AVIF_HASINDEX = 0x10;
	private static final int AVIIF_KEYFRAME = 0x10;

	private static final int WAVE_FORMAT_ALAW = 0x0006;
	private static final int WAVE_FORMAT_MULAW = 0x0007;
	private static final int WAVE_FORMAT_AAC = 0x00FF;

	private static final int AAC_FRAME_SAMPLES = 1024;

	private final int mWidth;
	private final int mHeight;
	private final MediaDescriptor.AudioDescriptor mAudio;

	private final ByteArrayOutputStream mIndex = new ByteArrayOutputStream();

	/** Bytes written after the "movi" fourcc. */
	private long mMoviDataSize = 0;
	private int mVideoFrameCount = 0;
	private int mAudioChunkCount = 0;
	private long mAudioDataSize = 0;
	private int mMaxChunkSize = 0;
	private long mFirstSampleTimeMs = -1;
	private long mLastSampleTimeMs = -1;

	/**
	 * @param audioDescription null to record video only
	 */
	public AVIContainer(int width, int height, MediaDescriptor.AudioDescriptor audioDescription) {
		mWidth = width;
		mHeight = height;
		mAudio = audioDescription;
	}

	@Override
	public void showLog() {
		Log.d(LOG_TAG, "width = " + mWidth + ", height = " + mHeight
				+ ", time = " + getDurationMs()
				+ ",\nvideo frame count = " + mVideoFrameCount
				+ ",\naudio chunk count = " + mAudioChunkCount + ", audio data size = " + mAudioDataSize
				+ ",\ntotal record size = " + mMoviDataSize);
	}

	@Override
	public void writeFileHeader(FileOutputStream file) throws IOException {
		file.write(buildHeader());
	}

	@Override
	public void writeSample(FileOutputStream outputFile, byte[] data, boolean isVideo, boolean isKeyFrame) throws IOException {
		long now = SystemClock.uptimeMillis();
		if (mFirstSampleTimeMs < 0) {
			mFirstSampleTimeMs = now;
		}
		mLastSampleTimeMs = now;

		String chunkId = isVideo ? "00dc" : "01wb";
		int pad = data.length & 1;
		ByteBuffer chunkHeader = newBuffer(8);
		putFourcc(chunkHeader, chunkId);
		chunkHeader.putInt(data.length);
		outputFile.write(chunkHeader.array());
		outputFile.write(data);
		if (pad != 0) {
			outputFile.write(0);
		}

		// Offsets count from the "movi" fourcc, so the first chunk is at 4.
		ByteBuffer entry = newBuffer(16);
		putFourcc(entry, chunkId);
		entry.putInt((!isVideo || isKeyFrame) ? AVIIF_KEYFRAME : 0);
		entry.putInt((int) (4 + mMoviDataSize));
		entry.putInt(data.length);
		mIndex.write(entry.array());

		mMoviDataSize += 8 + data.length + pad;
		mMaxChunkSize = Math.max(mMaxChunkSize, data.length);
		if (isVideo) {
			mVideoFrameCount++;
		} else {
			mAudioChunkCount++;
			mAudioDataSize += data.length;
		}
	}

	@Override
	public void writeFileTrailer(FileOutputStream outputFile, RandomAccessFile inputFile) throws IOException {
		if (mVideoFrameCount <= 0) {
			Log.e(LOG_TAG, "Empty sample in file!");
			return;
		}
		ByteBuffer indexHeader = newBuffer(8);
		putFourcc(indexHeader, "idx1");
		indexHeader.putInt(mIndex.size());
		outputFile.write(indexHeader.array());
		mIndex.writeTo(outputFile);

		inputFile.seek(0);
		inputFile.write(buildHeader());
	}

	private long getDurationMs() {
		return (mFirstSampleTimeMs < 0) ? 0 : Math.max(1, mLastSampleTimeMs - mFirstSampleTimeMs);
	}

	private boolean hasAudio() {
		return mAudio != null && (MediaEncodingNames.checkIsPCMSample(mAudio.encodingName)
				|| mAudio.isCodec(MediaEncodingNames.ENCODING_NAME_MPEG4_GENERIC));
	}

	private boolean isAAC() {
		return mAudio.isCodec(MediaEncodingNames.ENCODING_NAME_MPEG4_GENERIC);
	}

	private int getWaveFormatSize() {
		return 18 + (isAAC() ? 2 : 0);
	}

	/**
	 * RIFF header, hdrl list (avih, video strl, audio strl) and the opening of the movi list, with
	 * the sizes and counts known so far; its length never changes.
	 */
	private byte[] buildHeader() {
		boolean audio = hasAudio();
		int videoStrl = 12 + (8 + 56) + (8 + 40);
		int audioStrl = audio ? 12 + (8 + 56) + (8 + getWaveFormatSize()) : 0;
		int hdrlSize = 4 + (8 + 56) + videoStrl + audioStrl;
		int headerSize = 12 + 8 + hdrlSize + 12;
		long indexSize = mVideoFrameCount > 0 ? 8 + mIndex.size() : 0;

		long durationMs = getDurationMs();
		int microSecPerFrame = (mVideoFrameCount > 1) ? (int) (durationMs * 1000 / (mVideoFrameCount - 1)) : 0;
		int frameRateMilli = (microSecPerFrame > 0) ? (int) (1000000000L / microSecPerFrame) : 30000;

		ByteBuffer b = newBuffer(headerSize);
		putFourcc(b, "RIFF");
		b.putInt((int) (headerSize - 8 + mMoviDataSize + indexSize));
		putFourcc(b, "AVI ");

		putFourcc(b, "LIST");
		b.putInt(hdrlSize);
		putFourcc(b, "hdrl");

		putFourcc(b, "avih");
		b.putInt(56);
		b.putInt(microSecPerFrame);
		b.putInt(durationMs > 0 ? (int) (mMoviDataSize * 1000 / durationMs) : 0); // max bytes per second
		b.putInt(0); // padding granularity
		b.putInt(AVIF_HASINDEX);
		b.putInt(mVideoFrameCount);
		b.putInt(0); // initial frames
		b.putInt(audio ? 2 : 1);
		b.putInt(mMaxChunkSize);
		b.putInt(mWidth);
		b.putInt(mHeight);
		b.put(new byte[16]); // reserved

		// video stream
		putFourcc(b, "LIST");
		b.putInt(videoStrl - 8);
		putFourcc(b, "strl");
		putStreamHeader(b, "vids", "H264", 1000, frameRateMilli, mVideoFrameCount, 0);
		putFourcc(b, "strf");
		b.putInt(40);
		b.putInt(40); // BITMAPINFOHEADER size
		b.putInt(mWidth);
		b.putInt(mHeight);
		b.putShort((short) 1); // planes
		b.putShort((short) 24); // bit count
		putFourcc(b, "H264");
		b.putInt(mWidth * mHeight * 3);
		b.putInt(0);
		b.putInt(0);
		b.putInt(0);
		b.putInt(0);

		if (audio) {
			int channels = Math.max(mAudio.audioChannel, 1);
			int sampleRate = mAudio.sampleRate;
			putFourcc(b, "LIST");
			b.putInt(audioStrl - 8);
			putFourcc(b, "strl");
			if (isAAC()) {
				putStreamHeader(b, "auds", "\1\0\0\0", AAC_FRAME_SAMPLES, sampleRate, mAudioChunkCount, 0);
			} else {
				putStreamHeader(b, "auds", "\1\0\0\0", channels, sampleRate * channels,
						(int) (mAudioDataSize / channels), channels);
			}
			putFourcc(b, "strf");
			b.putInt(getWaveFormatSize());
			if (isAAC()) {
				b.putShort((short) WAVE_FORMAT_AAC);
				b.putShort((short) channels);
				b.putInt(sampleRate);
				b.putInt(durationMs > 0 ? (int) (mAudioDataSize * 1000 / durationMs) : 0);
				b.putShort((short) 1); // block align
				b.putShort((short) 16); // bits per sample
				b.putShort((short) 2); // extra: AudioSpecificConfig
				b.putShort(Short.reverseBytes((short) mAudio.config));
			} else {
				b.putShort((short) (mAudio.isCodec(MediaEncodingNames.ENCODING_NAME_PCMA) ? WAVE_FORMAT_ALAW : WAVE_FORMAT_MULAW));
				b.putShort((short) channels);
				b.putInt(sampleRate);
				b.putInt(sampleRate * channels);
				b.putShort((short) channels); // block align
				b.putShort((short) 8); // bits per sample
				b.putShort((short) 0);
			}
		}

		putFourcc(b, "LIST");
		b.putInt((int) (4 + mMoviDataSize));
		putFourcc(b, "movi");
		return b.array();
	}

	/** AVISTREAMHEADER: rate / scale is samples (or frames) per second, length is in scale units. */
	private void putStreamHeader(ByteBuffer b, String type, String handler, int scale, int rate, int length, int sampleSize) {
		putFourcc(b, "strh");
		b.putInt(56);
		putFourcc(b, type);
		putFourcc(b, handler);
		b.putInt(0); // flags
		b.putShort((short) 0); // priority
		b.putShort((short) 0); // language
		b.putInt(0); // initial frames
		b.putInt(scale);
		b.putInt(rate);
		b.putInt(0); // start
		b.putInt(length);
		b.putInt(mMaxChunkSize);
		b.putInt(-1); // quality
		b.putInt(sampleSize);
		b.putShort((short) 0);
		b.putShort((short) 0);
		b.putShort((short) ("vids".equals(type) ? mWidth : 0));
		b.putShort((short) ("vids".equals(type) ? mHeight : 0));
	}

	private static ByteBuffer newBuffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static void putFourcc(ByteBuffer b, String fourcc) {
		b.put(fourcc.getBytes(StandardCharsets.US_ASCII));
	}
}
