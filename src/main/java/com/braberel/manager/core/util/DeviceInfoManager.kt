/*
 * Gives the app a stable device identifier. It is created once, from ANDROID_ID or, if that is
 * empty, from a random UUID, and then kept in a private preferences file. Later calls return the
 * stored value.
 */
package com.braberel.manager.core.util

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import com.braberel.manager.app.LMmanagerApplicaotion

import java.util.UUID

object DeviceInfoManager {

    private val deviceInfoSP: SharedPreferences by lazy {
        // Lazy access means the application context must already exist when the identifier is
        // first requested.
        LMmanagerApplicaotion.context.getSharedPreferences(DEVICE_INFO_SP_NAME, Context.MODE_PRIVATE)
    }

    private const val DEVICE_INFO_SP_NAME = "device_info"
    private const val DEVICE_ID_KEY_NAME = "device_id"

    // 首次获取时生成并保存，之后一直返回保存的值
    @JvmStatic
    fun getCompatDeviceIdentifier(): String {
        var deviceId = deviceInfoSP.getString(DEVICE_ID_KEY_NAME, null)
        // Null means no value was ever stored. An ID generated once is reused even if ANDROID_ID
        // changes later.
        if (deviceId == null) {
            deviceId = getCompatId()
            deviceInfoSP.edit().putString(DEVICE_ID_KEY_NAME, deviceId).apply()
        }
        return deviceId
    }

    private fun getCompatId(): String {
        // Both null and empty ANDROID_ID values fall back to a UUID with the "uuid" prefix.
        return getAndroidId().takeIf { !it.isNullOrEmpty() }
            ?: generateUUID()
    }

    private fun getAndroidId(): String? {
        return Settings.System.getString(LMmanagerApplicaotion.context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun generateUUID(): String {
        return "uuid${UUID.randomUUID()}"
    }
}
