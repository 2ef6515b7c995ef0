/*
 * Builds the FileProvider authority by appending ".fileprovider" to the running app's package
 * name.
 */
package com.braberel.manager.ui.itemout.news;

import android.content.Context;

/**
 * 拍照用 FileProvider 的 authority：包名 + ".fileprovider"
 */
public class FileProviderAuthority {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
