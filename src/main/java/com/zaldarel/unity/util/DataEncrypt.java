/*
 * Hashes the seed's UTF-8 bytes with MD5 and writes each byte as two lowercase hex digits, giving
 * 32 characters; for example, byte -1 becomes "ff". A null seed throws inside the try and so also
 * yields null.
 */
package com.zaldarel.unity.util;

import java.security.MessageDigest;

public class DataEncrypt {
    /** The MD5 digest of the seed in hex, or null when it can't be made. */
    public static String generatePassword(String seed) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8")))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
