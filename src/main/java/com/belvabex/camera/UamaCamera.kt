/*
 * Launches UamaCameraActivity for a result from an Activity or a Fragment, and reads the captured
 * image File back out of the returned Intent under EXTRA_IMAGE_FILE. Logging from the camera
 * classes goes through log and is off unless logEnabled is set.
 */
package com.belvabex.camera

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import java.io.File
import kotlin.jvm.JvmStatic

object UamaCamera {
    private const val TAG = "UamaCamera"
    // 是否启用log输出
    @JvmStatic
    var logEnabled = false

    /**
     * Writes at debug level only when logEnabled is true; otherwise the message is dropped.
     */
    internal fun log(message: String) {
        if (logEnabled) {
            Log.d(TAG, message)
        }
    }

    /**
     * 通过Activity开启拍照
     */
    @JvmStatic
    fun start(activity: Activity, requestCode: Int) {
        val cameraIntent = Intent(activity, UamaCameraActivity::class.java)
        activity.startActivityForResult(cameraIntent, requestCode)
    }

    /**
     * 通过Fragment开启拍照
     */
    @JvmStatic
    fun start(fragment: Fragment, requestCode: Int) {
        // A fragment that is not attached has no context, so nothing is launched and no result
        // will ever arrive.
        if (fragment.context == null) {
            return
        }
        val cameraIntent = Intent(fragment.context, UamaCameraActivity::class.java)
        fragment.startActivityForResult(cameraIntent, requestCode)
    }

    /**
     * 获取拍照结果图片文件
     */
    @JvmStatic
    fun obtainImageFile(data: Intent): File? {
        // Returns null when the intent carries no such extra.
        return data.getSerializableExtra(UamaCamera.EXTRA_IMAGE_FILE) as File?
    }

    /**
     * 获取拍照结果文件绝对路径
     */
    @JvmStatic
    fun obtainImagePath(data: Intent): String? {
        return obtainImageFile(data)?.absolutePath
    }

    /**
     * Key under which obtainImageFile looks up the image File.
     */
    const val EXTRA_IMAGE_FILE = "image_file"
}
