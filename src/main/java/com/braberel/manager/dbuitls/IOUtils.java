/*
 * Closes a Closeable or a Cursor from finally blocks. Null is skipped and anything thrown by close
 * is swallowed, so closing cannot replace the exception already in flight.
 */
package com.braberel.manager.dbuitls;

import android.database.Cursor;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
