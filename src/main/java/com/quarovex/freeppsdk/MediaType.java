/*
 * Integer media-type codes, plus a check that accepts only the basic audio, video and conference
 * types.
 */
package com.quarovex.freeppsdk;

public class MediaType {
	
	public static final int MEDIA_AUDIO = 1;
	public static final int MEDIA_VIDEO = 2;
	public static final int MEDIA_AUDIO_CONFERENCE = 3;
	public static final int MEDIA_VIDEO_CONFERENCE = 4;
	public static final int MEIDA_AUDIO_BAND = 5;
	public static final int MEIDA_VIDEO_BAND = 6;	
	
	public static final int CALL_AUDIO_TALK = 7;
	
	/**
	 * True only for codes 1 to 4, so the band codes 5 and 6, CALL_AUDIO_TALK (7) and anything else
	 * fail.
	 */
	static public boolean validateMediaType(int mediaType){
		return mediaType == MEDIA_AUDIO || mediaType == MEDIA_VIDEO || mediaType == MEDIA_AUDIO_CONFERENCE || mediaType == MEDIA_VIDEO_CONFERENCE;

	}
}
