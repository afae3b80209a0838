/*
 * An ExoPlayer audio renderer that decodes through MediaCodec and writes the output to an
 * ExoPlayer AudioTrack. It never serves as the playback clock: it is not a time source and reports
 * no position. Each decoded buffer is compared with the player position, and it is dropped if more
 * than 100 ms late, held back if more than 100 ms early, and written otherwise. The AudioTrack is
 * built in the constructor and initialized on the first output buffer, and it then plays, pauses
 * and resets with the renderer's lifecycle. Initialization and write failures are posted to the
 * EventListener and rethrown as ExoPlaybackException.
 */
package com.elvefen.gmplayer.exostub;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.util.MimeTypes;

import java.nio.ByteBuffer;

public class AbsoluteMediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

	/** Listener for events of this renderer. */
	public interface EventListener extends MediaCodecTrackRenderer.EventListener {
		/**
		 * Invoked when the audio track fails to initialize.
		 *
		 * @param e
		 *            The corresponding exception.
		 */
		void onAudioTrackInitializationError(AudioTrack.InitializationException e);

		/**
		 * Invoked when the audio track fails to write data.
		 *
		 * @param e
		 *            The corresponding exception.
		 */
		void onAudioTrackWriteError(AudioTrack.WriteException e);
	}

	/**
	 * For setting volume.
	 */
	public static final int MSG_SET_VOLUME = 1;

	private final EventListener eventListener;
	private final AudioTrack audioTrack;

	/**
	 * Zero means no session yet. The first initialization stores the id the track returns, later
	 * ones reuse it, and onDisabled clears it.
	 */
	private int audioSessionId;

	public AbsoluteMediaCodecAudioTrackRenderer(SampleSource source) {
		this(source, null, true);
	}

	public AbsoluteMediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
			boolean playClearSamplesWithoutKeys) {
		this(source, drmSessionManager, playClearSamplesWithoutKeys, null, null);
	}

	public AbsoluteMediaCodecAudioTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
		this(source, null, true, eventHandler, eventListener);
	}

	public AbsoluteMediaCodecAudioTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
			boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
		super(source, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener);
		this.eventListener = eventListener;
		audioSessionId = 0;
		audioTrack = new AudioTrack();
	}

	/**
	 * Notifies the event listener on an audio track initialization error.
	 *
	 * @param e
	 *            the corresponding exception
	 */
	private void notifyAudioTrackInitializationError(final AudioTrack.InitializationException e) {
		// The listener call is posted to the handler's thread, and nothing is sent when either the
		// handler or the listener is null.
		final Handler eventHandler = this.eventHandler;
		if (eventHandler != null && this.eventListener != null) {
			eventHandler.post(new Runnable() {
				@Override
				public void run() {
					eventListener.onAudioTrackInitializationError(e);
				}
			});
		}
	}

	/**
	 * Notifies the event listener on a write error.
	 *
	 * @param e
	 *            the corresponding exception
	 */
	private void notifyAudioTrackWriteError(final AudioTrack.WriteException e) {
		final Handler eventHandler = this.eventHandler;
		if (eventHandler != null && this.eventListener != null) {
			eventHandler.post(new Runnable() {
				@Override
				public void run() {
					eventListener.onAudioTrackWriteError(e);
				}
			});
		}
	}

	@Override
	public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
		switch (messageType) {
		case MSG_SET_VOLUME:
			// The message must be a Float, and any other type throws ClassCastException here.
			audioTrack.setVolume((Float) message);
			break;
		default:
			super.handleMessage(messageType, message);
			break;
		}
	}

	@Override
	public boolean handlesMimeType(String mimeType) {
		// A type must be an audio MIME type and also be accepted by the parent.
		return MimeTypes.isAudio(mimeType) && super.handlesMimeType(mimeType);
	}

	@Override
	public boolean isEnded() {
		// Ended once the codec side has ended and the track either has no pending data or not
		// enough to begin playback, so a short tail below the start threshold does not keep the
		// renderer alive.
		return super.isEnded() && (!audioTrack.hasPendingData() || !audioTrack.hasEnoughDataToBeginPlayback());
	}

	@Override
	public boolean isReady() {
		// Stays ready while the track still holds written audio, even if the codec side has
		// nothing.
		return super.isReady() || audioTrack.hasPendingData();
	}

	@Override
	public boolean isTimeSource() {
		// Another renderer must drive the clock, since this one reports -1 as its position.
		return false;
	}

	@Override
	public long getCurrentPositionUs() {
		return -1;
	}

	@Override
	public void onDisabled() {
		// Clearing the id makes the next initialization open a new session. The reset sits in try
		// so super.onDisabled runs even if it throws.
		audioSessionId = 0;
		try {
			audioTrack.reset();
		} finally {
			super.onDisabled();
		}
	}

	@Override
	public void onEnabled(long positionUs, boolean joining) {
		super.onEnabled(positionUs, joining);
	}

	@Override
	public void onOutputFormatChanged(MediaFormat format) {
		audioTrack.reconfigure(format);
	}

	@Override
	public void onStarted() {
		super.onStarted();
		// If the track is not yet initialized, the play after lazy initialization in
		// processOutputBuffer covers it.
		audioTrack.play();
	}

	@Override
	public void onStopped() {
		// Pauses output before the parent stops feeding buffers.
		audioTrack.pause();
		super.onStopped();
	}

	/**
	 * @return Whether the buffer was handled fully.
	 * @throws ExoPlaybackException
	 *             If an error occurs handling the output buffer.
	 */
	@Override
	public boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec,
			ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex, boolean shouldSkip)
			throws ExoPlaybackException {
		if (shouldSkip) {
			// Skipped buffers go back to the codec unrendered, and the track is told the next
			// timestamps do not continue from the last ones.
			codec.releaseOutputBuffer(bufferIndex, false);
			codecCounters.skippedOutputBufferCount++;
			audioTrack.handleDiscontinuity();
			return true;
		}

		if (!audioTrack.isInitialized()) {
			try {
				// Reusing the stored id keeps audio in the same session after a reset or seek.
				if (audioSessionId != 0) {
					audioTrack.initialize(audioSessionId);
				} else {
					audioSessionId = audioTrack.initialize();
					onAudioSessionId(audioSessionId);
				}
			} catch (AudioTrack.InitializationException e) {
				notifyAudioTrackInitializationError(e);
				throw new ExoPlaybackException(e);
			}
			// Initialization can happen after onStarted has already run, so playback begins here
			// if the renderer is started.
			if (getState() == TrackRenderer.STATE_STARTED) {
				audioTrack.play();
			}
		}

		// In microseconds: presentation 5250000 at position 5400000 gives -150000 and is dropped,
		// while 5350000 gives -50000 and is written.
		long drift = bufferInfo.presentationTimeUs - positionUs;

		// discard late samples
		if (drift < -100000) {
			codec.releaseOutputBuffer(bufferIndex, false);
			codecCounters.skippedOutputBufferCount++;
			return true;
		} else if (drift > 100000) {
			// too early, leave it in buffer
			return false;
		}

		int handleBufferResult;
		try {
			handleBufferResult = audioTrack.handleBuffer(buffer, bufferInfo.offset, bufferInfo.size,
					bufferInfo.presentationTimeUs);
		} catch (AudioTrack.WriteException e) {
			notifyAudioTrackWriteError(e);
			throw new ExoPlaybackException(e);
		}

		// Buffer fully consumed by the audio track
		if ((handleBufferResult & 2) != 0) {
			// Only a fully consumed buffer is returned to the codec. Otherwise false is returned
			// and the same buffer is offered again.
			codec.releaseOutputBuffer(bufferIndex, false);
			codecCounters.renderedOutputBufferCount++;
			return true;
		}

		return false;
	}

	@Override
	public void seekTo(long positionUs) {
		super.seekTo(positionUs);
		// Resetting after the parent's seek discards audio queued from the old position.
		audioTrack.reset();
	}

	/**
	 * Notifies the renderer that we are using a new audio session id.
	 */
	public void onAudioSessionId(int audioSessionId) {

	}

}
