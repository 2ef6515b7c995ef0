/*
 * Reads a whole file into memory and returns its bytes as single-line Base64 text, or "" when
 * opening or reading throws.
 */
package com.braberel.manager.uitls;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BASE64 {
    /** The file's bytes as Base64 text (no line breaks); "" when it can't be read. */
    public static String encodeBase64File(String path) {
        File file = new File(path);
        // The buffer is sized from the file length up front. The loop fills it across partial
        // reads, and if the stream ends early only the bytes actually read are encoded.
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
            return Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
