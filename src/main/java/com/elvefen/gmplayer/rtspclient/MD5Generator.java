/*
 * Returns a string's MD5 digest as 32 lowercase hex digits, or null when no MD5 provider exists.
 */
package com.elvefen.gmplayer.rtspclient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Generator {
	
	public static String Generate(String text) {
		
		MessageDigest mdEnc;
		
        try {
        	
			mdEnc = MessageDigest.getInstance("MD5");
        	
        } catch (NoSuchAlgorithmException e) {
        	
        	return null;
        }
		
        mdEnc.update(text.getBytes());
        
        String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
        
        // BigInteger drops leading zeros, so a digest starting with byte 0x0a prints 31 digits
        // until padded.
        while (md5.length() < 32)
        	md5 = "0" + md5;
        
        return md5;
        
	}
	
}
