package com.elvefen.gmplayer;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.elvefen.gmplayer.advancedfunction.VideoRecorder;
import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.rtspclient.SPSParser;
import com.elvefen.gmplayer.rtsphandler.AudioHandler;
import com.elvefen.gmplayer.rtsphandler.NALBuffer;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.Frame;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

class RTSPPlayerHandler implements MediaPlayer.Listener, Handler.Callback, VideoRecorder.Listener
{
	private static final String LOG_TAG = "RTSPPlayerHandler";
	
	private static final int MSG_UPDATE_INFO_AND_SCHEDULE_NEXT 	= 0;
	
	/**
	 * 200 * 1024 = 204800 bytes, handed to NALBuffer as its capacity for assembling one frame.
	 */
	private static final int NAL_UNIT_BUFFER_SIZE 				= 200 * 1024; //200 * 1024
	/**
	 * Packets with this payload type on an RTP channel are dropped by putPacket rather than
	 * decoded.
	 */
	private static final int RCTP_PAYLOAD_TYPE  				= 74;
	/**
	 * Written before SPS and PPS by addParametersToFrame and stripped from SPS/PPS frames by
	 * removeStartCodeFromFrame, so both depend on its length of 4.
	 */
	private static final byte[] NAL_START_CODE  = {0x00, 0x00, 0x00, 0x01};
	
	/* member variables */
	private final Listener mListener;
	/**
	 * Receives every outgoing message: 3 for a finished recording, 5 for whole-session statistics
	 * and 6 for per-interval statistics.
	 */
	private final Handler mCallerHandler;
	/**
	 * Built with this object as its callback, so the periodic update messages run in handleMessage
	 * on the looper of the thread that constructed this object.
	 */
	private final Handler mInternalHandler;
	/**
	 * Seconds between periodic statistics reports; zero or less turns the periodic reports off,
	 * but stop still sends the final ones.
	 */
	private final int mUpdateInfoInterval;
	
	
	private final boolean mPlayAudio;
	
	/**
	 * Shared with RTSPPlayer and read by startRecording; updateSPS and updatePPS change its sps,
	 * pps, width and height in place.
	 */
	private final MediaDescriptor.VideoDescriptor mVideo;
	private final MediaDescriptor.AudioDescriptor mAudio;
	
	private final NALBuffer mNALBuffer;
	private final AudioHandler mAudioHandler;
	private final MediaPlayer mPlayer;
	
	// Video recorder
	private VideoRecorder mRecorder;
	/**
	 * Checked on every dispatched frame and audio unit; mRecorder is only used while this is true.
	 */
	private boolean mIsRecording = false;
	
	
	/* Packet statistics */
	private int mReceivedVideoPacketCount = 0;
	private int mLostVideoPacketCount 	  = 0;
	/**
	 * -1 means no video packet has arrived yet, so the first packet is never counted as a loss.
	 */
	private int mPreviousVideoPacketSeq   = -1;
	
	private int mReceivedAudioPacketCount = 0;
	private int mLostAudioPacketCount 	  = 0;
	private int mPreviousAudioPacketSeq   = -1;
	
	/**
	 * Whole-session totals, never reset; the mRecent* counters below hold only the current
	 * reporting window.
	 */
	private int mReceivedVideoFrameCount = 0;
	private long mReceivedVideoDataCount = 0;
	private long mReceivedAudioDataCount = 0;
	
	/** Related to information update */
	private long mStartReceiveTimeMs; // in milliseconds
	
	/* recent */
	private int mRecentReceivedVideoFrameCount = 0;
	/**
	 * Window counters: updateAndNotifySliceInfo copies them into a report and then sets them back
	 * to zero.
	 */
	private long mRecentReceivedVideoDataCount = 0;
	private int mRecentReceivedVideoPacketCount = 0;
	private int mRecentLostVideoPacketCount 	= 0;
	
	private long mRecentReceivedAudioDataCount = 0;
	private int mRecentReceivedAudioPacketCount = 0;
	private int mRecentLostAudioPacketCount 	= 0;
	
	/**
	 * -1 until startUpdateSliceInfoTask stamps it; the next report measures its period from here.
	 */
	private long mRecentUpdateTimeMs = -1;
	
	/**
	 * Constructor
	 */
	public RTSPPlayerHandler(
			Listener listener,
			Handler callerHandler,
			int	updateSliceInfoInterval,
			Surface surface,
			GMPlayer.Config config,
			MediaDescriptor mediaDescriptor)
	{
		
		/* Caller info */
		mListener       		= listener;
		mCallerHandler  		= callerHandler;
		mInternalHandler		= new Handler(this);
		mUpdateInfoInterval 	= updateSliceInfoInterval; // seconds
				
		/* Parameter info */
		boolean playAudio 				= config.audio;
		int videoBufferedTimeMs 		= config.buffered_time * 1;
		int extendedVideoBufferedTimeMs = config.extended_buffered_time;
		int videoRebufferedTimeMs 		= config.rebuffered_time;
		int maxDelayTimeMs 				= config.max_delay_time;
		
		/* Audio format, video format info */
		mVideo = mediaDescriptor.getVideo();
		// getAudio() must not return null, because the next statement calls a method on it whether
		// or not audio is requested.
		mAudio = mediaDescriptor.getAudio();
		
		// only choose audio as needed and meet the supported format
		mPlayAudio  = mAudio.matchSupportedMediaFormat() && playAudio; 		
				
		// raw buffer for video
		mNALBuffer =  new NALBuffer(
				NAL_UNIT_BUFFER_SIZE,
				mVideo);
		
		// raw buffer for audio
		if (mPlayAudio == false)
		{
			// With no audio handler, handleAudio must never run; putPacket only calls it when
			// mPlayAudio is true.
			mAudioHandler	= null;
		}
		else
		{
			mAudioHandler	= AudioHandler.getInstance(mAudio);
		}
		
		// The player is given a null audio descriptor when audio is off, so it sets up video only.
		mPlayer = new RTSPPlayer(
				this,
				mCallerHandler,
				surface,
				mVideo,
				(mPlayAudio == false) ? null : mAudio,
				videoBufferedTimeMs,
				extendedVideoBufferedTimeMs,
				videoRebufferedTimeMs,
				maxDelayTimeMs);
		
		return ;
	}
	
	/**
	 * Builds start code + SPS + start code + PPS + frame in one new array, using the most recent
	 * SPS and PPS held in mVideo.
	 */
	private byte[] addParametersToFrame(byte[] frame)
	{
		final byte[] sps = mVideo.sps;
		final byte[] pps = mVideo.pps;
		
		// The 8 extra bytes are the two 4-byte start codes; e.g. SPS 10, PPS 4, frame 1000 gives
		// 1022 bytes, with SPS at offset 4, PPS at 18 and the frame at 22.
		final byte[] result = new byte[frame.length + sps.length + pps.length + 8];
		
		// SPS-related 
		System.arraycopy(NAL_START_CODE, 0, result, 					0, 			NAL_START_CODE.length); 	// NAL start code 0 0 0 1
		System.arraycopy(sps, 			 0, result, NAL_START_CODE.length,  		sps.length);				// sps
		
		// PPS related
		System.arraycopy(NAL_START_CODE, 0, result, NAL_START_CODE.length + sps.length, NAL_START_CODE.length); 
		System.arraycopy(pps, 			 0, result, NAL_START_CODE.length + sps.length + NAL_START_CODE.length, pps.length);
		
		// Frame-related
		System.arraycopy(frame,          0, result, NAL_START_CODE.length + sps.length + NAL_START_CODE.length + pps.length, frame.length);
		
		return result;
	}
	
	/**
	 * Removes any pending update message, which breaks the chain that handleMessage keeps
	 * re-arming.
	 */
	private void cancelUpdateSliceInfoTask()
	{
		mInternalHandler.removeMessages(MSG_UPDATE_INFO_AND_SCHEDULE_NEXT);
		return;
	}
	
	/**
	 * Check whether missing audio packets exist
	 * If it's the first arriving packet (with <code>mPreviousAudioPacketSeq</code> = -1), then do not count the missing packet
	 * and update it
	 * 
	 * @return the number of lost packet(s), -1 for an out-of-order packet
	 * 
	 */
	private int checkLostAudioPacket(int curSeq)
	{
		// Stays -1 when the packet is behind the expected number by 1 to 32768 or ahead by 32768
		// or more; such packets add nothing to the loss counters.
		int lossCount = -1;
		if (mPreviousAudioPacketSeq != -1)
		{
			// The increment only serves to compute the expected number; the field is overwritten
			// with curSeq below.
			int actualExpectedVideoSeq = (++mPreviousAudioPacketSeq) % 65536; // 0 ~ 65535
			
			int diff = curSeq - actualExpectedVideoSeq;
			
			// Wrap example: previous 65533 gives expected 65534; current 2 gives diff -65532, so
			// loss = 4 (65534, 65535, 0 and 1 missing).
			if (diff < 32768)
			{
				if (diff >= 0)
				{
					lossCount = diff;
				}
				else if (diff < -32768)
				{
					// sequence number wrapped around
					lossCount = diff + 65536;
				}
			}
			else
			{
				// do nothing
			}
			
			if (lossCount > 0)
			{
				mLostAudioPacketCount += lossCount;
				mRecentLostAudioPacketCount += lossCount;
				Log.w(LOG_TAG, "audio lost packets = " + lossCount + ", exp = " + actualExpectedVideoSeq + ", cur = " + curSeq);
			}
		}
		else
		{
			lossCount = 0; // first packet, nothing to compare with
		}
		
		// Set even for late packets, so the next expected number always follows the newest packet
		// seen.
		mPreviousAudioPacketSeq = curSeq;
		
		// increment the count of received audio packets
		++mReceivedAudioPacketCount;
		++mRecentReceivedAudioPacketCount;
		
		return lossCount;
	}
	
	/**
	 * Same gap counting as checkLostAudioPacket, applied to the video counters: returns 0 for the
	 * first or next packet, the gap size for a jump, -1 otherwise.
	 */
	private int checkLostVideoPacket(int curSeq)
	{
		int lossCount = -1;
		if (mPreviousVideoPacketSeq != -1)
		{
			// E.g. previous 100 gives expected 101; current 104 gives diff 3, counted as three
			// lost packets.
			int actualExpectedVideoSeq = (++mPreviousVideoPacketSeq) % 65536; // 0 ~ 65535
			
			int diff = curSeq - actualExpectedVideoSeq;
			
			if (diff < 32768)
			{
				if (diff >= 0)
				{
					lossCount = diff;
				}
				else if (diff < -32768)
				{
					// sequence number wrapped around
					lossCount = diff + 65536;
				}
			}
			else
			{
				// do nothing
			}
			
			if (lossCount > 0)
			{
				mLostVideoPacketCount += lossCount;
				mRecentLostVideoPacketCount += lossCount;
				Log.w(LOG_TAG, "video lost packets = " + lossCount + ", exp = " + actualExpectedVideoSeq + ", cur = " + curSeq);
			}
		}
		else
		{
			lossCount = 0; // first packet, nothing to compare with
		}
		
		mPreviousVideoPacketSeq = curSeq;
		
		// increment the count of received video packets
		++mReceivedVideoPacketCount;
		++mRecentReceivedVideoPacketCount;
		
		return lossCount;
	}
	
	/**
	 * The player gets the unit first; the recorder then gets the same object only while recording.
	 */
	private void dispatchAudioUnit(AudioUnit unit)
	{ 
		Log.v(LOG_TAG, "dispatch audio");
		
		processAudioUnit(unit);
		
		// In case of recording
		if (mIsRecording == true)
		{
			mRecorder.record(unit);
		}
	}
	
	private void dispatchVideoFrame(Frame frame)
	{
		Log.v(LOG_TAG, "dispatch frame : " + frame.type);
		
		switch (frame.type)
		{
			case 0: // I frame
			case 1: // P frame
				{
					// increase the number of received video frames
					++mReceivedVideoFrameCount;
					++mRecentReceivedVideoFrameCount;
					
					processVideoFrame(frame);
					
					// In case of recording
					if (mIsRecording == true)
					{
						mRecorder.record(frame);
					}
					
					break;
				}
			case 2: // SPS
				{
					// 0 0 0 1 + sps
					updateSPS(frame); 
					
					// no need to record it
					break;
				}
				
			case 3: // PPS
				{
					// 0 0 0 1 + pps
					updatePPS(frame); 
					
					// no need to record it
					break;
				}
		}
	}
	
	/**
	 * Bytes are counted before the loss check, so payloads of late packets are still included in
	 * the data totals.
	 */
	private void handleAudio(RTPPacket packet)
	{
		boolean lossed = false;
		
		// increase the number of received audio data bytes
		mReceivedAudioDataCount += packet.getPayloadLength();
		mRecentReceivedAudioDataCount += packet.getPayloadLength();
		
		int lossCount = checkLostAudioPacket(packet.getSequenceNumber());
		
		if (lossCount > 0)
		{
			lossed = true;
		}
		
		// Only a positive gap sets the loss flag; a null result means the packet completed no
		// audio unit.
		AudioUnit[] audioUnits = mAudioHandler.extract(packet, lossed);
		if (audioUnits == null)
		{
			// do nothing
		}
		else
		{
			for (int i = 0; i < audioUnits.length; ++i)
			{
				dispatchAudioUnit(audioUnits[i]);
			}
		}
	}
	
	/**
	 * Counts the packet, marks the frame being built as broken on a sequence gap, and dispatches a
	 * frame once NALBuffer returns one.
	 */
	private void handleVideo(RTPPacket packet)
	{
		// increase the number of received video data bytes
		mReceivedVideoDataCount += packet.getPayloadLength();
		mRecentReceivedVideoDataCount += packet.getPayloadLength();
		
		int lossCount = checkLostVideoPacket(packet.getSequenceNumber());
		
		if (lossCount > 0)
		{
			// Set before merge so that merge sees the flag while handling this packet; late
			// packets (-1) do not set it.
			mNALBuffer.setFrameBroken();
		}
		
		Frame frame = mNALBuffer.merge(packet);
		
		if (frame == null)
		{
			// do nothing
		}
		else
		{
			dispatchVideoFrame(frame);
		}
	}
	
	
	/**
	 * Send the audio unit to the player
	 * 
	 * @param unit
	 */
	private void processAudioUnit(AudioUnit unit)
	{
		// bypass the audio unit to player
		mPlayer.putAudio(unit);
		return;
	}
	
	private void processVideoFrame(Frame frame)
	{
		// prepend SPS and PPS (with start codes) to I frames
		if (frame.type == 0)
		{
			// Only type 0 (I) frames are rebuilt; P frames go to the player unchanged.
			frame.data = addParametersToFrame(frame.data);
		}
		
		// pass to buffered player
		mPlayer.putVideo(frame);
		return;
	}
	
	/**
	 * Precondition: frame holds at least the 4-byte start code, otherwise the new array size would
	 * be negative and the allocation would throw.
	 */
	private byte[] removeStartCodeFromFrame(byte[] frame)
	{
		
		final byte[] result = new byte[frame.length - NAL_START_CODE.length];
		
		// Frame-related
		System.arraycopy(frame,          NAL_START_CODE.length, result, 0, frame.length - NAL_START_CODE.length);
		
		return result;
	}
	
	private void scheduleNextUpdateSliceInfoTask()
	{
		// Interval is in seconds, e.g. 5 gives a delay of 5000 ms.
		mInternalHandler.sendEmptyMessageDelayed(
				MSG_UPDATE_INFO_AND_SCHEDULE_NEXT,
				mUpdateInfoInterval * 1000);
		return;
	}
	
	private void showEntireSessionSliceInfo(GMPlayer.RtspSliceInfo sliceInfo)
	{
		// "#.##" prints at most two decimals, e.g. 12.3456 as 12.35 and 30.0 as 30.
		NumberFormat nf = new DecimalFormat("#.##");
		
		Log.d(LOG_TAG, "video frame received : " + sliceInfo.videoFrame + ", frame rate : " 	+ nf.format(sliceInfo.videoFrameRate) 			+ " fps"); 
		Log.d(LOG_TAG, "video data received : " 	+ sliceInfo.videoData 	+ 	", bit rate : " + sliceInfo.videoBitRate 			+ " kbps");
		Log.d(LOG_TAG, "audio data received : " 	+ sliceInfo.audioData 	+ ", bit rate : " + sliceInfo.audioBitRate 			+ " kbps");
		// Total is received plus lost, since the received count never includes the gaps.
		Log.d(LOG_TAG, "video packet total/lost : " + (sliceInfo.videoPacket + sliceInfo.videoLostPacket) + "/" + sliceInfo.videoLostPacket
				+ ", lost percentage : "
				+ nf.format(sliceInfo.videoPacketLostPercentage) + "%");
		
		Log.d(LOG_TAG, "audio packet total/lost : " + (sliceInfo.audioPacket + sliceInfo.audioLostPacket) + "/" + sliceInfo.audioLostPacket
				+ ", lost percentage : " + nf.format(sliceInfo.audioPacketLostPercentage) + "%");
		return;
	}
	
	/**
	 * Both timestamps start now, so the first interval report and the session report are measured
	 * from playback start.
	 */
	private void startUpdateSliceInfoTask()
	{
		// first schedule: add the update task
		mStartReceiveTimeMs = mRecentUpdateTimeMs = System.currentTimeMillis();
		
		// The timer is armed only for a positive interval; otherwise only stopEveryThing produces
		// reports.
		if (mUpdateInfoInterval > 0)
		{
			scheduleNextUpdateSliceInfoTask();
		}
		else
		{
			// do nothing
		}

		return ;
	}
	
	/**
	 * Recording stops and the timer is cancelled before the final reports, so no periodic report
	 * can follow them.
	 */
	private void stopEveryThing()
	{
		stopRecording();
		cancelUpdateSliceInfoTask();
		
		long cur = System.currentTimeMillis();
		// One timestamp feeds both final reports, so they end at the same moment.
		updateAndNotifySliceInfo(cur);
		updateAndNotifyEntireSessionSliceInfo(cur);
		
		return;
	}
	
	private void updateAndNotifyEntireSessionSliceInfo(long cur)
	{
		// Measured from startUpdateSliceInfoTask, not from the last periodic report.
		long elapsedTimeMs = cur - mStartReceiveTimeMs;
		
		GMPlayer.RtspSliceInfo sliceInfo = new GMPlayer.RtspSliceInfo(
				elapsedTimeMs,
				mReceivedVideoFrameCount,
				mReceivedVideoDataCount,
				mReceivedVideoPacketCount,
				mLostVideoPacketCount,
				mReceivedAudioDataCount,
				mReceivedAudioPacketCount,
				mLostAudioPacketCount);
		
		showEntireSessionSliceInfo(sliceInfo);
		mCallerHandler.obtainMessage(GMPlayer.MSG_NOTIFY_RTSP_ENTIRE_SESSION_SLICE_INFO_UPDATED, sliceInfo).sendToTarget();
	}
	
	private void updateAndNotifySliceInfo()
	{
		updateAndNotifySliceInfo(System.currentTimeMillis());
		
		return;
	}
	
	// Update the pps parameter of the video descriptor
	private boolean updatePPS(Frame frame)
	{
		boolean changed = false;
		
		// The stored SPS/PPS never include the start code; it is added again in
		// addParametersToFrame.
		byte[] data = removeStartCodeFromFrame(frame.data);
		
		if (Arrays.equals(data, mVideo.pps) == false)
		{
			// A copy is stored, so later changes to the frame buffer do not alter the descriptor.
			mVideo.pps = data.clone();
			
			String text = "";
			for (int i = 0; i < mVideo.pps.length; ++i)
			{
				text += " " + (mVideo.pps[i] & 0xFF);
			}
			
			Log.d(LOG_TAG, "updated PPS = " + text);
			
			changed = true;
		}
		
		return changed;
	}
	
	// Update the sps parameter of the video descriptor
	private boolean updateSPS(Frame frame)
	{
		boolean changed = false;
		
		byte[] data = removeStartCodeFromFrame(frame.data);
		
		if (Arrays.equals(data, mVideo.sps) == false)
		{
			// A changed SPS can change the picture size, so width and height are parsed again from
			// it.
			mVideo.sps = data.clone();
			
			// vital sps width, height updated
			int[] widthAndHeight = SPSParser.getWidthAndHeight(mVideo.sps);
			// A non-positive parsed value keeps the previous size, e.g. [0, 720] with 1280x720
			// keeps 1280 wide.
			mVideo.width  = (widthAndHeight[0] > 0) ? widthAndHeight[0] : mVideo.width;
			mVideo.height = (widthAndHeight[1] > 0) ? widthAndHeight[1] : mVideo.height;
			
			String text = "";
			for (int i = 0; i < mVideo.sps.length; ++i)
			{
				text += " " + (0xFF & mVideo.sps[i]);
			}
			
			Log.d(LOG_TAG, "updated SPS = " + text + ", width = " + mVideo.width + ", height = " + mVideo.height);
			
			changed = true;
		}
		
		return changed;
	}
	
	public long getPlaybackPositionMs()
	{
		return mPlayer.getPlaybackPositionMs();
	}
	
	/**
	 * Each update message sends one interval report and schedules the next, so reports repeat
	 * until cancelUpdateSliceInfoTask removes the pending message.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_UPDATE_INFO_AND_SCHEDULE_NEXT:
			{
				updateAndNotifySliceInfo();
				// Scheduled after the report, so the delay of each cycle also includes the time
				// the report took.
				scheduleNextUpdateSliceInfoTask();
				break;
			}
		}
		
		// there is no sub-handlers, always set true for simplicity
		return true;
	}
	
	public void mute(boolean mute)
	{
		mPlayer.mute(mute);
		return;
	}
	
	/**
	 * Passes the recorded file path to the caller as message 3.
	 */
	@Override
	public void onFinishRecording(String filePath)
	{
		// send filePath to handler
		mCallerHandler.obtainMessage(
				GMPlayer.MSG_NOTIFY_FINISH_RECORDING,
				filePath).sendToTarget();
	}
	
	/**
	 * On state 0 the final statistics are posted to the caller's handler before the listener hears
	 * the state change.
	 */
	@Override
	public void onStateChanged(int state, int... args)
	{
		// state 0: playback finished
		if (state == GMPlayer.STATE_STOP)
		{
			stopEveryThing();
		}
		mListener.onStateChanged(state, args);
	}
	
	@Override
	public void onVideoSizeChanged(int videoWidth, int videoHeight)
	{
		mListener.onVideoSizeChanged(videoWidth, videoHeight);
	}
	
	/**
	 * Routes by interleaved channel; the video channels are checked before the audio channels, so
	 * a channel number shared by both is treated as video.
	 */
	public void putPacket(RTPPacket packet)
	{
		// Only the first channel of each medium is decoded; the second one is ignored.
		if (packet.getChannel() == mVideo.interleavedChannel1) // video channel, channel(1) as rtp, channel(2) as rtcp
		{
			if (packet.getPayloadType() == RCTP_PAYLOAD_TYPE)
			{
				// do nothing
			}
			else
			{
				handleVideo(packet);
			}
		}
		else if (packet.getChannel() == mVideo.interleavedChannel2) // video channel, channel(1) as rtp, channel(2) as rtcp
		{
			// do nothing
		}
		else if (packet.getChannel() == mAudio.interleavedChannel1) // audio channel
		{
			if (packet.getPayloadType() == RCTP_PAYLOAD_TYPE)
			{
				// do nothing
			}
			else if (mPlayAudio == true)
			{
				handleAudio(packet);
			}
			else
			{
				// Audio data that arrives while audio playback is off is logged and dropped.
				Log.w(LOG_TAG, "invalid channel : " + packet.getChannel());
			}
		}
		else if (packet.getChannel() == mAudio.interleavedChannel2) // audio channel
		{
			// do nothing
		}
		else
		{
			Log.w(LOG_TAG, "undefined channel : " + packet.getChannel());
		}
	}
	
	
	/*
	 * Recording related 
	 *************************************/
	public void screenshot(String folderPath, String timestamp, String title, boolean showInScreen)
	{
		mPlayer.screenshot(folderPath, timestamp, title, showInScreen);
	}
	
	/**
	 * Playback starts before the statistics timer, and starting the timer stamps the start time
	 * used by the session report.
	 */
	public void start()
	{
		mPlayer.play(0);
		startUpdateSliceInfoTask();
		return;
	}
	
	/**
	 * The recorder is built from the current SPS, PPS and size, so an SPS change during recording
	 * is not passed to it; any previous recorder is stopped first.
	 */
	public void startRecording(String folderPath, String fileName, String type, int duration, boolean takeScreenshot)
	{
		MediaDescriptor.AudioDescriptor audio = (mPlayAudio == false) ? null : mAudio;
		
		stopRecording();
		
		mRecorder = new VideoRecorder(
				this,
				mVideo.width, mVideo.height,
				mVideo.sps, mVideo.pps,
				audio,
				folderPath, fileName, type, duration, takeScreenshot);
		
		mIsRecording = true;
	}
	
	/**
	 * The player is stopped first, then recording, the timer and the final reports.
	 */
	public void stop()
	{
		mPlayer.stop();
		
		stopEveryThing();
		
		return ;
	}
	
	/**
	 * The flag is cleared before the recorder is stopped, so the dispatch methods no longer feed
	 * it; the null check lets repeated calls pass.
	 */
	public void stopRecording()
	{
		mIsRecording = false;
		
		if (mRecorder != null)
		{
			mRecorder.stop();
			mRecorder = null;
		}
	}
	
	/**
	 * Reports the window since the last report, e.g. last at 10000 ms and cur 15000 ms gives a
	 * period of 5000 ms.
	 */
	private void updateAndNotifySliceInfo(long cur)
	{
		long period = cur - mRecentUpdateTimeMs;
		mRecentUpdateTimeMs = cur;
		
		GMPlayer.RtspSliceInfo sliceInfo = new GMPlayer.RtspSliceInfo(
				period,
				mRecentReceivedVideoFrameCount,
				mRecentReceivedVideoDataCount,
				mRecentReceivedVideoPacketCount,
				mRecentLostVideoPacketCount,
				mRecentReceivedAudioDataCount,
				mRecentReceivedAudioPacketCount,
				mRecentLostAudioPacketCount);
		
		// Reset after the snapshot, so each unit of data or loss is reported in exactly one
		// window.
		mRecentReceivedVideoFrameCount  = 0;
		mRecentReceivedVideoDataCount   = 0;
		mRecentReceivedVideoPacketCount = 0;
		mRecentLostVideoPacketCount 	= 0;
		mRecentReceivedAudioDataCount   = 0;
		mRecentReceivedAudioPacketCount = 0;
		mRecentLostAudioPacketCount     = 0;
		
		// Per-interval reports are sent to the caller as message 6.
		mCallerHandler.obtainMessage(GMPlayer.MSG_NOTIFY_RTSP_SLICE_INFO_UPDATED, sliceInfo).sendToTarget();
	}
	
	
	/**********************************
	 * Listener
	 **********************************
	 */
	public interface Listener
	{
		/**
		 * Receives the player's state and size changes forwarded by RTSPPlayerHandler; state 0
		 * carries a reason in its first argument.
		 */
		public abstract void onStateChanged(int state, int... args);
		public abstract void onVideoSizeChanged(int videoWidth, int videoHeight);
	}



}
