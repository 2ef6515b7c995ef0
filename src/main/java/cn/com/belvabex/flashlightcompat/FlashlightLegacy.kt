/*
 * Drives the torch through the pre-API-23 Camera API by keeping one opened camera in torch mode
 * with preview running; turnOff stops the preview and releases the camera so it can be opened
 * again.
 */
package cn.com.belvabex.flashlightcompat

import android.hardware.Camera

/**
 * 小于API 23时开关闪光灯
 */
internal object FlashlightLegacy {

    private var camera: Camera? = null

    fun turnOn() {
        try {
            if (camera == null) {
                camera = Camera.open()
            }
            val cameraParams = camera?.parameters
            cameraParams?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            camera?.parameters = cameraParams
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun turnOff() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }
}
