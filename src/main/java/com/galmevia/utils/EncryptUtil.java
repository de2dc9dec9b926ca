/*
 * Hashes text to a 32-character lower-case hex MD5 string.
 */
package com.galmevia.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /**
     * The lower-case hex MD5 of the text (UTF-8); null for null text or when MD5 is not available.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Uses UTF-8 bytes, so non-ASCII text hashes the same on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255 and %02x pads it to two digits: byte -1
                // becomes "ff" and byte 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
