/*
 * Reads the device's native audio output sample rate, frames per buffer and low-latency support
 * once, at construction, and keeps fixed defaults for any value the platform does not report;
 * private getters hand those values out, and getStreamType always picks the voice-call stream.
 */
package com.quarovex.freeppmobile.jni;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import com.quarovex.freeppsdk.util.Print;

import java.util.Locale;

@SuppressWarnings("unused")
class AudioManagerAndroid {
				
	private static final int DEFAULT_SAMPLING_RATE = 16000;
	// Default number of frames per output buffer.
	private static final int DEFAULT_FRAMES_PER_BUFFER = DEFAULT_SAMPLING_RATE / 1000 * 60;
	private static int STREAM_TYPE;
	// Native output sample-rate. Handled by audio manager.
    private int mNativeOutputSampleRate;	
    // Output frames per buffer reported by the platform.
    private int mAudioLowLatencyOutputFrameSize;
    // True if the platform reports low-latency audio support.
    private boolean mAudioLowLatencySupported;
    
    private AudioManagerAndroid(Context context) {
		
		AudioManager audioManager = 
				(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The defaults are set first, so each field still holds a usable value when the matching
		// property below is missing.
		mNativeOutputSampleRate = DEFAULT_SAMPLING_RATE;
		mAudioLowLatencyOutputFrameSize = DEFAULT_FRAMES_PER_BUFFER;
		
		String sampleRateString = audioManager.getProperty(
				AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
		// getProperty returns null when the platform does not report the value; a non-numeric
		// string would make parseInt throw NumberFormatException out of the constructor.
		if (sampleRateString != null)
			mNativeOutputSampleRate = Integer.parseInt(sampleRateString);
		String framesPerBuffer = audioManager.getProperty(
				AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
		if (framesPerBuffer != null)
			mAudioLowLatencyOutputFrameSize = Integer.parseInt(framesPerBuffer);			
		
		mAudioLowLatencySupported = context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_AUDIO_LOW_LATENCY);
	}
    
    private int getAudioLowLatencyOutputFrameSize() {
    	
		return mAudioLowLatencyOutputFrameSize;
	}

    private int getNativeOutputSampleRate() {		
		
		return mNativeOutputSampleRate;
	}

    private boolean isAudioLowLatencySupported() {
    	
		return mAudioLowLatencySupported;
	}
    
    public int getStreamType() {
    	Print.i("getStreamType", "=============getStreamType================");
    	
    	// Model and brand are lower-cased only for the log line and have no effect on the result.
    	String _model = Build.MODEL.replaceAll(" +", "");
    	String model_name = _model != null ? _model.toLowerCase(Locale.getDefault()) : "unknown";
    	String _brand = Build.BRAND;
    	String brand_name = _brand != null ? _brand.toLowerCase(Locale.getDefault()) : "unknown";
    	
    	Print.i("getStreamType", "model:"+model_name+", brand:"+brand_name);
        Print.i("getStreamType", "streamType = 0");
        // STREAM_VOICE_CALL has the value 0, which matches the logged streamType.
        return android.media.AudioManager.STREAM_VOICE_CALL;
	}    	 
}
