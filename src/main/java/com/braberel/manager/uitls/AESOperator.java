/*
 * Encrypts and decrypts short strings with AES in CBC mode with PKCS5 padding, giving Base64 text
 * without line breaks. One lazily created instance holds a key and IV, both derived once from a
 * fixed seed, so text encrypted in one run decrypts in any later run. Failures never throw out of
 * encrypt or decrypt; they come back as null.
 */
package com.braberel.manager.uitls;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC encryption of locally stored secrets (saved passwords); the text form is Base64. */
public class AESOperator {
    private static final String KEY_SEED = "YOUR_LOCAL_STORE_KEY";
    private static AESOperator instance;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private AESOperator() {
        try {
            // SHA-256 gives 32 bytes: the first 16 become an AES-128 key and the last 16 become
            // the IV.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
            iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized so two threads cannot each build an instance on first use.
     */
    public static synchronized AESOperator getInstance() {
        if (instance == null) instance = new AESOperator();
        return instance;
    }

    public String encrypt(String text) {
        if (text == null) return null;
        try {
            // A new Cipher per call, because a Cipher holds state and is not shared across
            // threads.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The plain text, or null when the text isn't one this class encrypted. */
    public String decrypt(String encrypted) {
        if (encrypted == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
