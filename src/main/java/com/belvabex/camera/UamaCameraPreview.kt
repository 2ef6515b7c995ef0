/*
 * SurfaceView that shows a caller-supplied Camera's preview and keeps refocusing it; this class
 * never opens or releases the camera. init registers the view as its holder's callback, and each
 * surfaceChanged with a usable surface stops and then restarts the preview. startPreview binds the
 * holder and starts the preview, then starts autofocus if the focus mode allows it.
 * autoFocusCallback and autoFocusRunnable form a loop: each focus result posts the runnable again
 * after 2000 ms on success or 500 ms on failure. cancelAutoFocus breaks the loop by removing the
 * pending runnable.
 */
package com.belvabex.camera

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * 摄像预览
 */
class UamaCameraPreview(context: Context, private val mCamera: Camera) : SurfaceView(context), SurfaceHolder.Callback {

    /**
     * 停止预览
     */
    fun stopPreview() {
        com.belvabex.camera.UamaCamera.log("**********停止预览开始**********")
        // Focus is cancelled first so a queued refocus cannot run against a stopped preview.
        cancelAutoFocus()
        try {
            mCamera.stopPreview()
            com.belvabex.camera.UamaCamera.log("停止预览成功")
        } catch (e: Exception) {
            com.belvabex.camera.UamaCamera.log("停止预览发生异常：" + e.message)
        }

        com.belvabex.camera.UamaCamera.log("**********停止预览结束**********")
    }

    /**
     * 取消自动对焦
     */
    fun cancelAutoFocus() {
        // Dropping the posted runnable is what ends the loop; without it autoFocus would fire
        // again 500 or 2000 ms later.
        removeCallbacks(autoFocusRunnable)
        try {
            mCamera.cancelAutoFocus()
            com.belvabex.camera.UamaCamera.log("取消自动对焦成功")
        } catch (e: Exception) {
            com.belvabex.camera.UamaCamera.log("取消自动对焦发生异常：" + e.message)
        }

    }

    /**
     * 启动预览
     */
    fun startPreview() {
        try {
            // The preview must be bound to this view's holder before it starts; failures are only
            // logged, so the focus setup below still runs.
            mCamera.setPreviewDisplay(holder)
            mCamera.startPreview()
        } catch (e: Exception) {
            com.belvabex.camera.UamaCamera.log("启动预览发生异常：" + e.message)
        }

        var isSupportAutoFocus = false
        // Reading parameters can throw; runCatching turns that into null, so both focus-mode
        // checks fail and no autofocus loop starts.
        val cameraParams = runCatching { mCamera.parameters }.getOrNull()
        try {
            // Only auto or macro mode starts the loop; any other mode, such as a fixed one, leaves
            // isSupportAutoFocus false.
            if ((cameraParams)?.focusMode == Camera.Parameters.FOCUS_MODE_AUTO ||
                    (cameraParams)?.focusMode == Camera.Parameters.FOCUS_MODE_MACRO) {
                isSupportAutoFocus = true
            }
            if (isSupportAutoFocus) {
                mCamera.autoFocus(autoFocusCallback)
            }
        } catch (e: Exception) {
            com.belvabex.camera.UamaCamera.log("首次自动对焦发生异常：" + e.message)
        }

    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        com.belvabex.camera.UamaCamera.log("surface changed")
        // With no holder or surface there is nothing to draw on, so the current preview is left
        // untouched.
        if (holder == null || holder.surface == null) {
            return
        }

        // 停止拍摄
        stopPreview()

        // 启动拍摄
        startPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        com.belvabex.camera.UamaCamera.log("surface destroyed")
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        com.belvabex.camera.UamaCamera.log("surface created")
    }

    /**
     * 当成功聚焦时，不会立刻回调下一次聚焦
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { success, _ ->
        if (success) {
            // 短时间连续聚焦影响体验，所以延迟2秒再次触发聚焦
            postDelayed(autoFocusRunnable, 2000)
        } else {
            // 聚焦不成功，延迟0.5秒再次触发聚焦
            postDelayed(autoFocusRunnable, 500)
        }
    }

    /**
     * Each run asks for one focus pass; the callback's result then schedules the next run.
     */
    private val autoFocusRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                mCamera.autoFocus(autoFocusCallback)
            } catch (e: Exception) {
                com.belvabex.camera.UamaCamera.log("自动对焦发生异常: " + e.message)
            }

        }
    }

    /**
     * Registering here lets surfaceChanged, which follows surface creation, start the first
     * preview once the surface has a size.
     */
    init {
        // 监听surface的回调事件
        holder.addCallback(this)
    }


}
