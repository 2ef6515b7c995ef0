/*
 * Switches the torch on API 23 and above with CameraManager.setTorchMode on the first id in
 * cameraIdList. The manager comes from the context of the first turnOn and is cached, so turnOff
 * before any turnOn does nothing. Camera access and argument errors are printed, not thrown.
 */
package cn.com.belvabex.flashlightcompat

import android.annotation.TargetApi
import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build

/**
 * API 23（6.0）及以上时开关闪光灯
 */
@TargetApi(Build.VERSION_CODES.M)
internal object FlashlightM {

    private var cameraManager: CameraManager? = null

    fun turnOn(context: Context) {
        if (cameraManager == null) {
            cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        }
        setTorchMode(true)
    }

    fun turnOff(context: Context) {
        setTorchMode(false)
    }

    private fun setTorchMode(enabled: Boolean) {
        try {
            val cameraId = cameraManager?.cameraIdList?.get(0)
            cameraManager?.setTorchMode(cameraId, enabled)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
