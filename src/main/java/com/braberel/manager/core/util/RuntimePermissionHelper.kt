/*
 * Answers whether the app currently holds a runtime permission. Each check compares
 * ContextCompat's result with PERMISSION_GRANTED; nothing here asks the user. @JvmStatic lets Java
 * callers use the methods without the INSTANCE reference.
 */
package com.braberel.manager.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object RuntimePermissionHelper {

    private fun granted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasCoarseLocationPermission(context: Context) = granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasLocationPermission(context: Context) =
            granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || hasCoarseLocationPermission(context)

    @JvmStatic
    fun hasCameraPermission(context: Context) = granted(context, Manifest.permission.CAMERA)

    @JvmStatic
    fun hasWriteContactsPermission(context: Context) = granted(context, Manifest.permission.WRITE_CONTACTS)
}
