/*
 * Joins an RTSPClientHandler, which fetches the stream, with an RTSPPlayerHandler, which plays it,
 * behind the MediaSession interface. The player handler is created only when the client reports
 * that streaming started. It is stopped and dropped on connection error, playback end, pause or
 * stop, and packets that arrive while it is absent are discarded. The mute setting is stored so
 * that it also reaches a player created later. State changes from either side are forwarded to the
 * caller's listener.
 */
package com.elvefen.gmplayer;

import android.os.Handler;
import android.view.Surface;

import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.util.MediaDescriptor;

class RTSPSession implements MediaSession, RTSPPlayerHandler.Listener, RTSPClientHandler.Listener
{
	private static final String LOG_TAG = "RTSPSession";
	
	/* Volatile, as it is set to null in callbacks */
	private volatile RTSPPlayerHandler	 mPlayerHandler;		//nullable
	private final 	 RTSPClientHandler mClientHandler;
	
	private boolean 	  mIsMute  		= false;
	private final GMPlayer.Config  mConfig;
	private final Surface mSurface;
	private final MediaSession.Listener mListener;
	private final Handler mCallerHandler;
	
	private final int mUpdateInfoInterval;
	
	
	/**
	 * Constructor
	 */
	public RTSPSession(
			final MediaSession.Listener listener,
			final Handler				callerHandler,
			String 						address,
			Surface 					surface,
			GMPlayer.Config 			config,
			int							updateSliceInfoInterval,
			int							maxResponseDelay)
	{
		mListener     		= listener;	
		mCallerHandler		= callerHandler;
		
		mSurface 			= surface;
		
		mConfig 			= config;
		mConfig.showContent();
		
		mUpdateInfoInterval = updateSliceInfoInterval; // seconds
		
		// The client calls back into this object through onStreamingStart, onReceiveStreaming and
		// onConnectionError.
		mClientHandler  	= new RTSPClientHandler(
				this,
				mCallerHandler,
				maxResponseDelay,
				address,
				config);
		
		return ;
	}
	
	@Override
	public long getPlaybackPositionMs()
	{
		synchronized (this)
		{
			if (mPlayerHandler == null)
			{
				// -1 means no player is active.
				return -1;
			}
			else
			{
				return mPlayerHandler.getPlaybackPositionMs();
			}
		}
	}
	
	/**
	 * Implemented methods
	 ************************
	 */
	@Override
	public void mute(boolean mute)
	{
		// Remembered first, so onStreamingStart can apply it to a player that does not exist yet.
		mIsMute = mute;
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler == null)
		{
			// player has not started yet, applied when it starts
		}
		else
		{
			playerHandler.mute(mute);
		}
		return ;
	}
	
	// Treat it as passive method just notify the caller
	@Override
	public void onConnectionError(int error)
	{
		Log.e(LOG_TAG, "receive connection error : " + error);
		
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler != null)
		{
			playerHandler.stop();
			// set playerHandler to null
			synchronized (this)
			{
				mPlayerHandler = null;
			}
		}
		
		// Reported as state 0 with reason 3, the same reason the player uses for a player error,
		// followed by the error code.
		mListener.onStateChanged(GMPlayer.STATE_STOP, GMPlayer.STOP_CAUSE_ERROR, error);
		
		return ;
	}
	
	/**
	 * Called by mClientHandler
	 */
	@Override
	public void onReceiveStreaming(RTPPacket packet)
	{
		// Packets from before streaming start or after teardown are dropped here.
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler == null)
		{
			// do nothing
		}
		else
		{
			playerHandler.putPacket(packet);
		}
		return ;
	}
	
	@Override
	public void onStateChanged(int state, int... args)
	{
		// state 0: playback finished
		if (state == GMPlayer.STATE_STOP)
		{
			// A state 0 report must carry at least one argument, the reason: 2 means finished and
			// 3 means error.
			int reason = args[0];
			if (reason == GMPlayer.STOP_CAUSE_FINISHED)
			{
				Log.d(LOG_TAG, "receive playback finished");
			}
			else if (reason == GMPlayer.STOP_CAUSE_ERROR)
			{
				Log.e(LOG_TAG, "receive player error");
			}
			else
			{
				// do nothing
			}
			// The network side is stopped as well, and the player is dropped, so later packets are
			// ignored.
			mClientHandler.stop();
			// set playerHandler to null
			synchronized (this)
			{
				mPlayerHandler = null;
			}
		}
		mListener.onStateChanged(state, args);
	}
	
	@Override
	public void onStreamingStart(MediaDescriptor mediaDescriptor)
	{ 
		// A new player handler is built for each stream start and muted before start so playback
		// begins at the stored setting.
		mPlayerHandler = new RTSPPlayerHandler(
				this,
				mCallerHandler,
				mUpdateInfoInterval,
				mSurface,
				mConfig,
				mediaDescriptor);
		mPlayerHandler.mute(mIsMute);
		mPlayerHandler.start();
		
		return;
	}
	
	@Override
	public void onVideoSizeChanged(int videoWidth, int videoHeight)
	{
		mListener.onVideoSizeChanged(videoWidth, videoHeight);
	}
	
	@Override
	public void pause()
	{
		mClientHandler.pause();
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler != null)
		{
			playerHandler.stop();
			// Paused sessions have no player; the next onStreamingStart builds a new one.
			mPlayerHandler = null;
		}
		return;
	}
	
	@Override
	public void screenshot(String folderPath, String timestamp, String title, boolean displayInScreen)
	{
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler != null)
		{
			playerHandler.screenshot(folderPath, timestamp, title, displayInScreen);
		}
	}
	
	@Override
	public void start(int delay)
	{
		if (mClientHandler.start() == false)
		{
			// A failed client start is reported as connection error 0.
			onConnectionError(GMPlayer.ERROR_CONNECTION_FAILED);
		}
	}	
	
	@Override
	public void startRecording(String folderPath, String timestamp, String title, int duration, boolean takeScreenshot)
	{
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler != null)
		{
			playerHandler.startRecording(folderPath, timestamp, title, duration, takeScreenshot);
		}
	}
	
	@Override
	public void stop()
	{
		// The client is stopped before the player, so packets stop arriving before the player
		// handler is dropped.
		mClientHandler.stop();
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler != null)
		{
			playerHandler.stop();
			synchronized (this)
			{
				mPlayerHandler = null;
			}
		}
	}
	
	
	
	@Override
	public void stopRecording()
	{
		RTSPPlayerHandler playerHandler = mPlayerHandler;
		if (playerHandler != null)
		{
			playerHandler.stopRecording();
		}
		return ;
	}
	
	
	
}
