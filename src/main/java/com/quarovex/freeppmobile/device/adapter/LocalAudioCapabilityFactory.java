// Gives the DeviceAdaptation for the running device. No per-model table is kept, so every device
// gets the capability the app itself configures (28, see BindAccountJob "audio_process_capability")
// and recorder source 0 (the default microphone).
package com.quarovex.freeppmobile.device.adapter;

public class LocalAudioCapabilityFactory {

	private static final int DEFAULT_CAPABILITY = 28;
	private static final int DEFAULT_AUDIO_SELECT = 0;

	public static LocalAudioCapabilityFactory create() {
		return new LocalAudioCapabilityFactory();
	}

	public DeviceAdaptation get() {
		return new DeviceAdaptation(DEFAULT_CAPABILITY, DEFAULT_AUDIO_SELECT);
	}
}
