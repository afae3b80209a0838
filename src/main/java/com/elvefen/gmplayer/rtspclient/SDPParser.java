/*
 * Turns an SDP text into a MediaDescriptor holding the video and audio track settings. parse
 * resets the shared static state, splits the text into non-empty lines on CR and LF, and feeds
 * them in order to parseLine. An m= line selects which track the following a= lines apply to and
 * records that track's payload format number. a=rtpmap and a=fmtp lines are applied only when
 * their format number matches the one recorded for the current track. All state lives in static
 * fields, so each call to parse starts over and replaces the previous result.
 */
package com.elvefen.gmplayer.rtspclient;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.util.MediaDescriptor;

import java.util.ArrayList;

/**
 * The track description parser
 */
public class SDPParser {

	private static final String LOG_TAG = "SDPParser";

	/** current media track */
	private static final int DESCRIPTOR_NONE = -1, DESCRIPTOR_VIDEO = 0, DESCRIPTOR_AUDIO = 1;

	/**
	 * Result being built; replaced with a new instance at the start of each parse.
	 */
	private static MediaDescriptor sMediaDescriptor;

	/**
	 * Track selected by the most recent m= line; a= lines before any m= line, or after an m= line
	 * for another media type, are ignored.
	 */
	private static int sCurrentDescriptor;

	/**
	 * Payload format numbers taken from the m= lines, -1 until seen, used to match rtpmap and fmtp
	 * lines to their track.
	 */
	private static int sVideoFormat, sAudioFormat;

	public static MediaDescriptor parse(String s) {
		sMediaDescriptor = new MediaDescriptor();
		sCurrentDescriptor = DESCRIPTOR_NONE;
		sVideoFormat = sAudioFormat = -1;

		ArrayList<String> parsedLines = new ArrayList<String>();

		// tolerance for CR LF
		String[] pieces = s.split("\r");
		// Splitting on CR and then on LF accepts CRLF, LF-only and CR-only endings, and empty
		// pieces are dropped so blank lines never reach parseLine; e.g. "v=0\r\nm=audio 0 RTP/AVP
		// 97\r\n" yields exactly two lines.
		for (int pieceIndex = 0; pieceIndex < pieces.length; pieceIndex++) {
			if (pieces[pieceIndex].length() > 0) {
				String[] pieceLines = pieces[pieceIndex].split("\n");
				for (int lineIndex = 0; lineIndex < pieceLines.length; lineIndex++) {
					if (pieceLines[lineIndex].length() > 0)
						parsedLines.add(pieceLines[lineIndex]);
				}
			}
		}

		// parse
		for (int index = 0; index < parsedLines.size(); index++)
			parseLine(parsedLines.get(index));

		return sMediaDescriptor;
	}

	private static void parseLine(String line) {
		if (line.startsWith("m=")) {
			// Expects "m=<media> <port> <proto> <fmt>", so ss[3] is the first listed payload
			// format; e.g. "m=video 0 RTP/AVP 96" selects video with format 96, and any further
			// formats on the line are not kept.
			String[] ss = line.split(" ");
			if (ss.length >= 4) {
				// parse the track to be configured
				if (ss[0].equals("m=video")) {
					sCurrentDescriptor = DESCRIPTOR_VIDEO;
				} else if (ss[0].equals("m=audio")) {
					sCurrentDescriptor = DESCRIPTOR_AUDIO;
				} else {
					// Clearing the selection stops attribute lines of other media types from
					// overwriting the audio or video settings.
					sCurrentDescriptor = DESCRIPTOR_NONE;
				}

				// parse the video format & encoding params
				try {
					// parse the video format & audio format
					int nFormat = Integer.parseInt(ss[3]);

					if (sCurrentDescriptor == DESCRIPTOR_VIDEO) {
						sVideoFormat = nFormat;
						sMediaDescriptor.getVideo().setEncodingParamsByFormat(sVideoFormat);
					} else if (sCurrentDescriptor == DESCRIPTOR_AUDIO) {
						sAudioFormat = nFormat;
						sMediaDescriptor.getAudio().setEncodingParamsByFormat(sAudioFormat);
					}
				} catch (NumberFormatException e) {
					// The track stays selected but keeps its earlier format number, so its later
					// rtpmap and fmtp lines only match that number.
					Log.e(LOG_TAG, "parse SDP failed : \"m=\"");
				}
			} else {
				Log.e(LOG_TAG, "parse SDP failed : \"m=\"");
			}
		} else if (line.startsWith("a=control:")) {
			if (line.length() > "a=control:".length()) {
				// The rest of the line is stored unchanged, e.g. "a=control:trackID=1" gives
				// "trackID=1".
				String trackName = line.substring("a=control:".length());
				// record the track name
				if (sCurrentDescriptor == DESCRIPTOR_VIDEO) {
					sMediaDescriptor.getVideo().trackName = trackName;
				} else if (sCurrentDescriptor == DESCRIPTOR_AUDIO) {
					sMediaDescriptor.getAudio().trackName = trackName;
				}
			} else {
				Log.e(LOG_TAG, "parse SDP failed : \"a=control:\"");
			}
		} else if (line.startsWith("a=rtpmap:")) {
			try {
				// The format number runs from after the prefix to the first space; without a space
				// indexOf returns -1 and substring throws, which is caught below. E.g.
				// "a=rtpmap:97 MPEG4-GENERIC/44100/2" gives 97 and the fields MPEG4-GENERIC, 44100
				// and 2.
				int nFormat = Integer.parseInt(line.substring("a=rtpmap:".length(), line.indexOf(" ")));
				String[] ss = line.substring(line.indexOf(" ") + 1).split("/");

				if (sCurrentDescriptor == DESCRIPTOR_VIDEO && nFormat == sVideoFormat) {
					if (ss.length >= 2) {
						sMediaDescriptor.getVideo().setEncodingParams(ss[0], Integer.parseInt(ss[1]));
					}
				} else if (sCurrentDescriptor == DESCRIPTOR_AUDIO && nFormat == sAudioFormat) {
					// Audio may carry a third field, the channel count in the example above; with
					// only a name and rate the two-argument setter is used.
					if (ss.length >= 3) {
						sMediaDescriptor.getAudio().setEncodingParams(ss[0], Integer.parseInt(ss[1]),
								Integer.parseInt(ss[2]));
					} else if (ss.length == 2) {
						sMediaDescriptor.getAudio().setEncodingParams(ss[0], Integer.parseInt(ss[1]));
					}
				}
			} catch (IndexOutOfBoundsException ex) {
				Log.e(LOG_TAG, "parse SDP failed : \"a=rtpmap:\"");
			} catch (NumberFormatException ex) {
				Log.e(LOG_TAG, "parse SDP failed : \"a=rtpmap:\"");
			}
		} else if (line.startsWith("a=fmtp:")) {
			try {
				int nFormat = Integer.parseInt(line.substring("a=fmtp:".length(), line.indexOf(" ")));
				// Spaces and semicolons both separate parameters, so "mode=AAC-hbr; sizelength=13"
				// yields an empty token between ";" and " " that matches no prefix and is skipped.
				String[] ss = line.substring(line.indexOf(" ") + 1).split("[ ;]"); // split by " " or ";"

				if (sCurrentDescriptor == DESCRIPTOR_VIDEO && nFormat == sVideoFormat) {
					if (ss != null) {
						for (int i = 0; i < ss.length; i++) {
							if (ss[i].startsWith("sprop-parameter-sets=")) {
								// The value is split at its first comma into SPS and PPS text as
								// written in the line; a value without a comma throws and is
								// caught below.
								String SPS = ss[i].substring("sprop-parameter-sets=".length(), ss[i].indexOf(","));

								int ppsIndex = ss[i].indexOf(",") + 1; // pps start location

								String PPS = ss[i].substring(ppsIndex);

								sMediaDescriptor.getVideo().setH264ParameterSets(SPS, PPS);
							}
						}
					}
				} else if (sCurrentDescriptor == DESCRIPTOR_AUDIO && nFormat == sAudioFormat) {
					if (ss != null) {
						for (int i = 0; i < ss.length; i++) {
							if (ss[i].startsWith("mode=")) {
								sMediaDescriptor.getAudio().mode = ss[i].substring("mode=".length());
							} else if (ss[i].startsWith("config=")) {
								// config is hexadecimal, e.g. "config=1210" gives 0x1210 = 4624.
								int config = Integer.parseInt(ss[i].substring("config=".length()), 16);
								sMediaDescriptor.getAudio().setMPEGConfig(config);
							} else if (ss[i].startsWith("sizelength=")) {
								int sizeLen = Integer.parseInt(ss[i].substring("sizelength=".length()));
								sMediaDescriptor.getAudio().sizeLength = sizeLen;
							} else if (ss[i].startsWith("indexlength=")) {
								int iLen = Integer.parseInt(ss[i].substring("indexlength=".length()));
								sMediaDescriptor.getAudio().indexLength = iLen;
							} else if (ss[i].startsWith("indexdeltalength=")) {
								int iLen = Integer.parseInt(ss[i].substring("indexdeltalength=".length()));
								sMediaDescriptor.getAudio().indexDeltaLength = iLen;
							}
						}
					}
				}
			} catch (IndexOutOfBoundsException ex) {
				Log.e(LOG_TAG, "parse SDP failed : \"a=fmtp:\"");
			} catch (NumberFormatException ex) {
				Log.e(LOG_TAG, "parse SDP failed : \"a=fmtp:\"");
			}
		} else if (line.startsWith("a=framerate:") && line.length() > "a=framerate:".length()) {
			try {
				// Only the integer part of the rate is kept, e.g. "a=framerate:29.97" stores 29.
				int frameRate = (int) Float.parseFloat(line.substring("a=framerate:".length()));
				if (sCurrentDescriptor == DESCRIPTOR_VIDEO) {
					sMediaDescriptor.getVideo().frameRate = frameRate;
				}
			} catch (IndexOutOfBoundsException ex) {
				Log.e(LOG_TAG, "parse SDP failed : \"a=framerate:\"");
			}
		}
	}
}
