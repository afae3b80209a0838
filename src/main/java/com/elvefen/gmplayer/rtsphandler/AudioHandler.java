/*
 * Base of the per-codec RTP audio depacketizers: getInstance picks the one for the SDP's encoding
 * (G.711 PCMA/PCMU or MPEG4-GENERIC AAC), and extract turns one RTP packet into audio units.
 */
package com.elvefen.gmplayer.rtsphandler;

import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.util.AudioUnit;
import com.elvefen.gmplayer.util.MediaDescriptor;
import com.elvefen.gmplayer.util.MediaEncodingNames;

public abstract class AudioHandler {

	/**
	 * Returns null for an encoding no handler exists for.
	 */
	public static AudioHandler getInstance(MediaDescriptor.AudioDescriptor descriptor) {
		if (MediaEncodingNames.checkIsPCMSample(descriptor.encodingName)) {
			return new AudioHandler_PCM(descriptor);
		} else if (descriptor.isCodec(MediaEncodingNames.ENCODING_NAME_MPEG4_GENERIC)) {
			return new AudioHandler_MPEG4_GENERIC(descriptor);
		}
		return null;
	}

	/**
	 * @param rtpPacket the packet on the audio channel
	 * @param lossed true when packets were lost just before this one
	 * @return the units in the packet, or null when it holds none that are usable
	 */
	public abstract AudioUnit[] extract(RTPPacket rtpPacket, boolean lossed);
}
