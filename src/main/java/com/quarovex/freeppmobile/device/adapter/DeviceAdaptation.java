// Audio settings of this device that the FreePP engine is started with: the audio-processing
// capability bits and the recorder source to use.
package com.quarovex.freeppmobile.device.adapter;

public class DeviceAdaptation {

	private final int capability;
	private final int audioSelect;

	public DeviceAdaptation(int capability, int audioSelect) {
		this.capability = capability;
		this.audioSelect = audioSelect;
	}

	public int getCapability() {
		return capability;
	}

	public int getAudioSelect() {
		return audioSelect;
	}
}
