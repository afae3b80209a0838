/*
 * Text helpers for RTSP responses: finding where one message ends in a byte buffer for
 * PacketBuffer, reading the interleaved channel pair, and building a Digest credentials string
 * from a challenge.
 */
package com.elvefen.gmplayer.rtspclient;

import br.com.elvodor.rtspclient.concepts.Request;
import br.com.elvodor.rtspclient.concepts.Response;

import com.elvefen.gmplayer.Log;

public class RTSPMessageParser {
	
	private static final String LOG_TAG = "RTSPMessageParser";
	
	/**
	 * Earliest index of CR, LF or ';', or -1 when none occurs; for "0-1;mode" it is 3.
	 */
	private static int findMinDividerCharacter(String string) {
		
		int min = Integer.MAX_VALUE;
		
		int expectedIndexCR = string.indexOf("\r");
		int expectedIndexLF = string.indexOf("\n");
		int expectedIndexSC = string.indexOf(";");
		
		if (expectedIndexCR == -1 && expectedIndexLF == -1 && expectedIndexSC == -1)
			return -1;
		
		if (expectedIndexCR != -1 && expectedIndexCR < min)
			min = expectedIndexCR;
		
		if (expectedIndexLF != -1 && expectedIndexLF < min)
			min = expectedIndexLF;
		
		if (expectedIndexSC != -1 && expectedIndexSC < min)
			min = expectedIndexSC;
		
		return min;
	}
	
	/**
	 * Returns null unless the response mentions Digest and both credentials are set. realm and
	 * nonce are the text between realm=" or nonce=" and the next quote; the response is
	 * MD5(MD5(user:realm:password):nonce:MD5(method:mrl)).
	 */
	public static String generateAuthenticationDigest(Request request, Response response, String username, String password, String mrl) {
		String diggestPrefix = "Digest ";
		
		String responseText = response.toString();
		
		if (!responseText.contains("Digest")) {
			
			Log.e(LOG_TAG, "Only digest authentication supported!");
			
			return null;
		}
		
		if (username == null || password == null) {
		
			Log.e(LOG_TAG, "Empty username or password for authentication!");
			
			return null;
		}
		
		try {
		
			// Adding 7 skips the characters of realm=" itself.
			String responseText1 = responseText.substring(responseText.indexOf("realm=\"") + 7);
			String realm = responseText1.substring(0, responseText1.indexOf("\""));
			
			String responseText2 =  responseText.substring(responseText.indexOf("nonce=\"") + 7);
			String nonce = responseText2.substring(0, responseText2.indexOf("\""));
			
			String responseA1 =  MD5Generator.Generate(username + ":" + realm + ":" + password);
			String responseA2 =  MD5Generator.Generate(request.getMethod().toString() + ":" + mrl);
			
			String responseDigest = MD5Generator.Generate(responseA1 + ":" + nonce + ":" + responseA2);
			
			diggestPrefix += new String("username=\"" + username + "\", ");
			diggestPrefix += new String("realm=\"" + realm + "\", ");
			diggestPrefix += new String("nonce=\"" + nonce + "\", ");
			diggestPrefix += new String("uri=\"" + mrl + "\", ");
			diggestPrefix += new String("response=\"" + responseDigest + "\"");
		
		} catch (NumberFormatException e) {
			
			Log.e(LOG_TAG, "Parse authentication parameters failed!");
			
			return null;
			
		} catch (IndexOutOfBoundsException e) {
			
			Log.e(LOG_TAG, "Parse authentication parameters failed!");
			
			return null;
		}
		
		return diggestPrefix;
	}
	
	/**
	 * For "interleaved=0-1;..." returns {0, 1}; a missing dash or end divider makes substring
	 * throw, which also yields null.
	 */
	public static int[] getMediaChannel(Response response) {
		
		int[] chs = new int[2];
	
		String responseText = response.toString();
		
		try {
		
			String responseText1 = responseText.substring(responseText.indexOf("interleaved=") + 12);
			String ch_s = responseText1.substring(0, responseText1.indexOf("-"));
			
			String ch_e = responseText1.substring(responseText1.indexOf("-") + 1, findMinDividerCharacter(responseText1));
		
			chs[0] = Integer.parseInt(ch_s);
			chs[1] = Integer.parseInt(ch_e);
			
		} catch (NumberFormatException e) {
			
			Log.e(LOG_TAG, "Parse channel failed!");
			
			return null;
			
		} catch (IndexOutOfBoundsException e) {
			
			Log.e(LOG_TAG, "Parse channel failed!");
			
			return null;
		}
		
		return chs;
	}
	
	// Smallest non-negative index, or -1 if all are negative
	private static int getMinDividerIndex(int... indexs) {
		
		int min = -1;
		
		for (int i : indexs)
			if (i >= 0 && (min < 0 || i < min))
				min = i;
		
		return min;
	}
	
	/**
	 * Value after the 16-character key "Content-Length: ", matched case-insensitively, up to the
	 * next CR or LF; 0 when absent, unterminated or not a number.
	 */
	private static int getRTSPMessageContentLength(String message) {
		
		int index = indexOfIgnoreCase(message, "Content-Length: ");
		
		if (index >= 0) {
			
			int index_t = message.indexOf("\r", index + 16);
			int index_n = message.indexOf("\n", index + 16);
			
			int min = getMinDividerIndex(index_t, index_n);
					
			if (min >= 0) {
				
				String ls = message.substring(index + 16, min);
				
				try {
					
					return Integer.parseInt(ls);
				
				} catch (NumberFormatException e) {
					
					return 0;
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Header length ends after the earliest blank line, as CRLFCRLF, CRCR or LFLF, plus
	 * Content-Length; e.g. "\r\n\r\n" at index 96 and Content-Length 250 give 100 + 250 = 350.
	 * Returns -1 until a blank line arrives. Counts are characters of the decoded string, matching
	 * bytes while each byte decodes to one char.
	 */
	public static int getRTSPMessageLength(byte[] buffer, int offset, int length) {
		
		String message_s = new String(buffer, offset, length);
		
		int index4r = message_s.indexOf("\r\n\r\n");
		int index2r = message_s.indexOf("\r\r");
		int index2n = message_s.indexOf("\n\n");
		
		int min = getMinDividerIndex(index4r, index2r, index2n);
		
		if (min < 0)
			return -1;
		
		int expectedLength = 0;
		
		// Each divider adds its own length: 4 for CRLFCRLF, 2 for the others.
		if (min == index4r)
			expectedLength = index4r + 4;
		else if (min == index2r)
			expectedLength = index2r + 2;
		else if (min == index2n)
			expectedLength = index2n + 2;
		
		String headers = message_s.substring(0, expectedLength);
		
		return expectedLength + getRTSPMessageContentLength(headers);
	}
	
	/**
	 * Index found in the lowercased text, valid for the original while lowercasing keeps its
	 * length.
	 */
	private static int indexOfIgnoreCase(String msg, String key) {
		
		return msg.toLowerCase().indexOf(key.toLowerCase());
	}
}
