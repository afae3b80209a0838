/*
 * Runs one worker thread for video and one for audio, and each paces packets out of its own
 * JitterBuffer and hands them to the Listener. Callers push RTP packets in with queueVideo and
 * queueAudio once start has built the buffers. Each worker sleeps for the buffer's next interval,
 * less however far the previous dispatch overran, and then reads and dispatches one packet. Audio
 * is buffered, and its thread started, only if setAudioEnabled(true) ran before start. stop raises
 * a shared flag and wakes both workers, and onStop fires when an exiting worker finds both running
 * flags clear.
 */
package com.elvefen.gmplayer.deprecated;

import com.elvefen.gmplayer.rtspclient.RTPPacket;

/**
 * Handle tasks of JitterBuffer instances of video and audio.
 */
public class JitterBufferHandler {

	/**
	 * The callbacks run on the worker threads, not on the thread that queued the packets.
	 */
	public interface Listener {
		void onDispatchVideo(RTPPacket packet);

		void onDispatchAudio(RTPPacket packet);

		void onStop();
	}

	private Listener mListener;
	private JitterBuffer m_video_buffer;
	private JitterBuffer m_audio_buffer;
	private Thread m_video_thread;
	private Thread m_audio_thread;

	/**
	 * Both workers poll this flag, and it is volatile so a write from stop() on another thread is
	 * seen by their loops. It is only ever set to true, so threads made by a later start() would
	 * exit at once.
	 */
	private volatile boolean m_stop_thread = false;
	private volatile boolean m_video_thread_running = false;
	/**
	 * Set by the audio worker when it begins and cleared when it exits, so it stays false if the
	 * audio thread was never started.
	 */
	private volatile boolean m_audio_thread_runnung = false;
	/**
	 * Must be set before start(), because start() reads it once to decide whether the audio thread
	 * runs.
	 */
	private boolean m_enable_audio = false;
	/**
	 * Serializes the two workers' exit paths, so only the worker that clears the last running flag
	 * sees both false.
	 */
	private Object mLock = new Object();

	public JitterBufferHandler(Listener listener) {
		mListener = listener;
	}

	/**
	 * Only called while holding mLock, right after the calling worker has cleared its own running
	 * flag.
	 */
	private void checkThreadState() {
		if (!(m_video_thread_running || m_audio_thread_runnung)) {
			mListener.onStop();
		}
	}

	public void queueAudio(RTPPacket rtp_packet) {
		// Audio packets are dropped while audio is disabled. The audio buffer only exists after
		// start(), so this must not run before it.
		if (m_enable_audio)
			m_audio_buffer.write(rtp_packet);
	}

	public void queueVideo(RTPPacket rtp_packet) {
		// There is no null check, so start() must already have created the video buffer.
		m_video_buffer.write(rtp_packet);
	}

	public void setAudioEnabled(boolean enable) {
		m_enable_audio = enable;
	}

	public void setAudioOffset(long offset) {
		if (m_enable_audio)
			m_audio_buffer.SetOffset(offset);
	}

	/**
	 * Both buffers share clock_rate but take their own depth. The audio buffer and thread are
	 * always built, even when audio is disabled.
	 */
	public void start(int clock_rate, int video_depth, int audio_depth) {
		m_video_buffer = new JitterBuffer(clock_rate, video_depth);
		m_video_thread = new Thread("VideoJitter") {
			public void run() {
				m_video_thread_running = true;
				// Holds the microseconds by which the last dispatch overran its planned sleep. For
				// example, an interval of 33000 us after a 2000 us overrun gives a sleep of 31000
				// us, passed as 31 ms and 0 ns.
				int dangling_delay = 0;
				while (!m_stop_thread) {
					try {
						if (m_video_buffer.ready()) {
							// Taken in microseconds before the sleep, so the elapsed time measured
							// later covers the sleep, the read and the dispatch.
							long lastTime = System.nanoTime() / 1000;
							// Set necessary dangling delay
							int dangling_delay_calculated = m_video_buffer.GetNextInterval() - dangling_delay;

							// Only when the delay is positive
							if (dangling_delay_calculated > 0) {
								// Sleep for the delay
								Thread.sleep(dangling_delay_calculated / 1000,
										(dangling_delay_calculated % 1000) * 1000);
							}

							// Try to read a packet from the stream buffer
							// according to the playback transmit order
							RTPPacket packet = m_video_buffer.read();

							// When no packet is read
							if (packet == null) {
								// Sleep for 100 millisecond
								Thread.sleep(100);
								// And then try again
								continue;
							}
							mListener.onDispatchVideo(packet);

							// Recalculate for next
							// dangling delay
							dangling_delay = ((int) ((System.nanoTime() / 1000) - lastTime - dangling_delay_calculated)) + 1;
							// For example, with a planned sleep of 31000 us and 32500 us elapsed,
							// the next delay is 1501 us. A negative result means the work ran
							// faster than planned, and it is clamped so the next sleep is not
							// lengthened.
							if (dangling_delay < 0) {
								dangling_delay = 0;
								continue;
							}

						} else {
							// no packets in buffer,sleep for 100ms
							Thread.sleep(100);
						}
					} catch (InterruptedException ex) {
						// An interrupt from stop() lands here, and the loop then rechecks
						// m_stop_thread and exits.
						ex.printStackTrace();
					}
				}
				// Clearing the flag and checking both flags under one lock means the two workers
				// cannot both see the other still running.
				synchronized (mLock) {
					m_video_thread_running = false;
					checkThreadState();
				}
			}
		};

		m_video_thread.start();

		m_audio_buffer = new JitterBuffer(clock_rate, audio_depth);
		// Mirrors the video worker step for step, using the audio buffer and onDispatchAudio.
		m_audio_thread = new Thread("AudioJitter") {
			public void run() {
				m_audio_thread_runnung = true;
				int dangling_delay = 0;
				while (!m_stop_thread) {
					try {
						if (m_audio_buffer.ready()) {
							long lastTime = System.nanoTime() / 1000;
							// Set necessary dangling delay
							int dangling_delay_calculated = m_audio_buffer.GetNextInterval() - dangling_delay;

							// Only when the delay is positive
							if (dangling_delay_calculated > 0) {
								// Sleep for the delay
								Thread.sleep(dangling_delay_calculated / 1000,
										(dangling_delay_calculated % 1000) * 1000);
							}

							// Try to read a packet from the stream buffer
							// according to the playback transmit order
							RTPPacket packet = m_audio_buffer.read();

							// When no packet is read
							if (packet == null) {
								// Sleep for 100 millisecond
								Thread.sleep(100);
								// And then try again
								continue;
							}
							mListener.onDispatchAudio(packet);

							// Recalculate for next
							// dangling delay
							dangling_delay = ((int) ((System.nanoTime() / 1000) - lastTime - dangling_delay_calculated)) + 1;
							if (dangling_delay < 0) {
								dangling_delay = 0;
								continue;
							}

						} else {
							// no packets in buffer,sleep for 100ms
							Thread.sleep(100);
						}
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				synchronized (mLock) {
					m_audio_thread_runnung = false;
					checkThreadState();
				}
			}
		};
		// If audio is disabled, the audio running flag never becomes true, so the video worker's
		// exit alone triggers onStop.
		if (m_enable_audio)
			m_audio_thread.start();
	}

	/**
	 * Requires start() to have run, since it uses both buffers and threads unchecked. The
	 * interrupts wake workers out of sleep, so they see the flag without waiting out an interval.
	 */
	public void stop() {
		m_stop_thread = true;
		m_video_buffer.reset();
		m_audio_buffer.reset();
		m_video_thread.interrupt();
		m_audio_thread.interrupt();
	}

}
