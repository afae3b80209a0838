/*
 * Adapts an AVIExtractor to ExoPlayer's SampleExtractor. It exposes video as track 0 and, when the
 * file has audio, audio as track 1. The constructor builds the MediaFormats and TrackInfos once
 * from the extractor's track info. Later calls map those track numbers onto the AVI's own track
 * indices. readSample pulls one sample into the SampleHolder, copies its time and flags, and
 * advances that AVI track, and it reports end of stream when the extractor returns a negative
 * size. Track selection, buffering and release do nothing.
 */
package com.elvefen.gmplayer.exostub;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.container.AVIExtractor;
import com.elvefen.gmplayer.util.MimeType;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.MediaFormatHolder;
import com.google.android.exoplayer.SampleHolder;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackInfo;
import com.google.android.exoplayer.source.SampleExtractor;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AVISampleExtractor implements SampleExtractor {
	private static final String LOG_TAG = "AVISampleExtractor";

	private static final int TRACK_VIDEO = 0;
	private static final int TRACK_AUDIO = 1;

	private final AVIExtractor mExtractor;

	/**
	 * These are indices within the AVI and need not equal TRACK_VIDEO or TRACK_AUDIO. The audio
	 * index is -1 when the file has no audio.
	 */
	private final int mVideoTrackOfAVI;
	private final int mAudioTrackOfAVI;

	private final MediaFormat mVideoFormat;
	private final MediaFormat mAudioFormat;

	private final TrackInfo[] mTrackInfos;

	public AVISampleExtractor(AVIExtractor extractor) {
		mExtractor = extractor;

		// Construct the video track.
		AVIExtractor.TrackInfo videoTrackInfo = mExtractor.getVideoTrackInfo();
		mVideoTrackOfAVI = mExtractor.getVideoTrack();
		mVideoFormat = MediaFormat.createVideoFormat(videoTrackInfo.mime, videoTrackInfo.maxInputSize,
				videoTrackInfo.width, videoTrackInfo.height, videoTrackInfo.pixelWidthHeightRatio, null);

		// Construct the audio track.
		AVIExtractor.TrackInfo audioTrackInfo = mExtractor.getAudioTrackInfo();
		if (audioTrackInfo != null) {
			List<byte[]> initializationData = new ArrayList<byte[]>();

			if (!MimeType.checkIsPCMSample(audioTrackInfo.mime)) {
				// Non-PCM audio gets the config value as two big-endian bytes of initialization
				// data, because ByteBuffer defaults to big-endian and the cast keeps the low 16
				// bits. For example, 0x1234 becomes {0x12, 0x34}.
				initializationData.add(ByteBuffer.allocate(2).putShort((short) audioTrackInfo.config).array());
			}

			mAudioTrackOfAVI = mExtractor.getAudioTrack();
			mAudioFormat = MediaFormat.createAudioFormat(audioTrackInfo.mime, audioTrackInfo.maxInputSize,
					audioTrackInfo.channelCount, audioTrackInfo.sampleRate, initializationData);

			// Array positions must match the TRACK_ constants, since ExoPlayer uses the index as
			// the track number.
			mTrackInfos = new TrackInfo[2];
			mTrackInfos[TRACK_VIDEO] = new TrackInfo(videoTrackInfo.mime, videoTrackInfo.duration);
			mTrackInfos[TRACK_AUDIO] = new TrackInfo(audioTrackInfo.mime, audioTrackInfo.duration);
		} else {
			mAudioTrackOfAVI = -1;
			mAudioFormat = null;
			// With no audio there is a single entry, and a request for track 1 would leave the
			// holder's format null.
			mTrackInfos = new TrackInfo[1];
			mTrackInfos[TRACK_VIDEO] = new TrackInfo(videoTrackInfo.mime, videoTrackInfo.duration);
		}
	}

	@Override
	public boolean prepare() {
		return true;
	}

	@Override
	public TrackInfo[] getTrackInfos() {
		return mTrackInfos;
	}

	@Override
	public void getTrackMediaFormat(int track, MediaFormatHolder mediaFormatHolder) {
		// Any other track number leaves the holder unchanged.
		if (track == TRACK_VIDEO) {
			mediaFormatHolder.format = mVideoFormat;

		} else if (track == TRACK_AUDIO) {
			mediaFormatHolder.format = mAudioFormat;

		}
	}

	@Override
	public void selectTrack(int track) {
		// Do nothing.
	}

	@Override
	public void deselectTrack(int track) {
		// Do nothing.
	}

	@Override
	public long getBufferedPositionUs() {
		return -1;
	}

	@Override
	public void seekTo(long timeUs) {
		mExtractor.seekTo(mVideoTrackOfAVI, timeUs);
		// Audio is seeked only when its AVI index is non-negative, which skips the -1 no-audio
		// case.
		if (mAudioTrackOfAVI >= 0) {
			mExtractor.seekTo(mAudioTrackOfAVI, timeUs);
		}
	}

	@Override
	public int readSample(int track, SampleHolder sampleHolder) {
		if (track == TRACK_VIDEO) {
			int trackIndex = mVideoTrackOfAVI;
			// A negative result is taken as end of stream, and the track is then not advanced.
			int result = mExtractor.readSampleData(sampleHolder.data, trackIndex);
			if (result < 0) {
				return SampleSource.END_OF_STREAM;
			}

			sampleHolder.timeUs = mExtractor.getSampleTime(trackIndex);
			sampleHolder.flags = mExtractor.getSampleFlags(trackIndex);

			if (sampleHolder.data != null) {
				// The result is used as the byte count, and the position is moved past those
				// bytes. For example, position 0 and a result of 4096 give size 4096 and position
				// 4096.
				int pos = sampleHolder.data.position();
				sampleHolder.size = result;
				sampleHolder.data.position(pos + result);
			} else {
				sampleHolder.size = 0;
			}

			Log.v(LOG_TAG,
					"video sample size = " + sampleHolder.size + ", time = " + sampleHolder.timeUs + ", flag = " + sampleHolder.flags);
			// Advance comes after reading time and flags, because those calls describe the current
			// sample.
			mExtractor.advance(trackIndex);

			return SampleSource.SAMPLE_READ;

		} else if (track == TRACK_AUDIO) {
			int trackIndex = mAudioTrackOfAVI;
			int result = mExtractor.readSampleData(sampleHolder.data, trackIndex);
			if (result < 0) {
				return SampleSource.END_OF_STREAM;
			}

			sampleHolder.timeUs = mExtractor.getSampleTime(trackIndex);
			sampleHolder.flags = mExtractor.getSampleFlags(trackIndex);

			if (sampleHolder.data != null) {
				int pos = sampleHolder.data.position();
				sampleHolder.size = result;
				sampleHolder.data.position(pos + result);
			} else {
				sampleHolder.size = 0;
			}

			Log.v(LOG_TAG,
					"audio sample size = " + sampleHolder.size + ", time = " + sampleHolder.timeUs + ", flag = " + sampleHolder.flags);
			mExtractor.advance(trackIndex);

			return SampleSource.SAMPLE_READ;
		}

		// Unknown non-negative tracks report NOTHING_READ, and negative ones report END_OF_STREAM.
		return track < 0 ? SampleSource.END_OF_STREAM : SampleSource.NOTHING_READ;
	}

	@Override
	public void release() {
		// Do nothing.
	}
}
