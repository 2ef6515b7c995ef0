/*
 * Hashes UTF-8 text with MessageDigest and writes the digest as lower-case hex; null text is
 * hashed as empty text.
 */
package com.braberel.manager.uitls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SecureUtils {
    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    /** SHA-1 of the text, lower-case hex. */
    public static String getSHA(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff makes each byte unsigned and %02x pads it to two digits, so MD5
            // gives 32 characters and SHA-1 gives 40.
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
