// Gives the audio mode the SDK uses for calls on this device, as a config value (2 = MODE_IN_CALL,
// 3 = MODE_IN_COMMUNICATION, otherwise an AudioManager mode). The "key.audio.mode" parameter
// overrides it; without a per-model table the default is 3.
package com.quarovex.freeppmobile.device.adapter;

public class AudioModeAdapterManager {

	private static final AudioModeAdapterManager INSTANCE = new AudioModeAdapterManager();

	private static final int DEFAULT_AUDIO_MODE = 3;

	public static AudioModeAdapterManager getInstance() {
		return INSTANCE;
	}

	public int getAudioMode() {
		return DEFAULT_AUDIO_MODE;
	}
}
