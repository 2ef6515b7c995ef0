/*
 * Runs a full-screen still-photo screen on the legacy android.hardware.Camera API. It opens a
 * camera by lens facing, hosts a UamaCameraPreview in the camera_preview container, and swaps
 * between a preview button set and a post-capture button set. Device tilt goes from an
 * OrientationEventListener through a PublishSubject into a step-wise orientation state machine,
 * which rotates the buttons and recomputes the JPEG rotation parameter. The camera is opened in
 * onResume or after permissions are granted, and released in onPause. Confirming writes the
 * captured bytes to a timestamped file on a background thread and returns that File in the result
 * Intent.
 */
package com.belvabex.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.OrientationEventListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Camera, preview and orientation state live in mutable fields that are read and written on the
 * main thread. The switch, save and rotation-parameter pipelines are collected in
 * compositeDisposable so that onDestroy can cancel them.
 */
class UamaCameraActivity : AppCompatActivity() {

    companion object {

        /**
         * Matched in onRequestPermissionsResult; any other request code is ignored there.
         */
        private const val REQUEST_ALL_PERMISSIONS_CODE = 1 // 权限请求码

        /**
         * 设备方向的变化阈值
         */
        private const val ORIENTATION_CHANGE_DELTA = 70

        /**
         * The four orientation constants are quarter-turn indices 0..3, not degrees.
         * widgetsRotation relies on them being consecutive, so a difference of 1 is one 90-degree
         * step and a wrap of 4 is a full turn.
         */
        private const val ORIENTATION_0 = 0 // 相机方向

        private const val ORIENTATION_90 = 1

        private const val ORIENTATION_180 = 2

        private const val ORIENTATION_270 = 3

    }

    /**
     * Only onOrientationChange writes this, and only after rotateWidgets has used the old value.
     */
    private var currentOrientation: Int = ORIENTATION_0 // 根据方向枚举定义相机方向的

    // 设备正在顺时针旋转，还是逆时针旋转？
    private var deviceRotatingClockwise = false

    // 设备上一次的方向
    private var lastDeviceDegree = 0

    /**
     * Accumulated button rotation in degrees, never reduced modulo 360. Going from index 3 back to
     * 0 clockwise therefore adds -90 rather than jumping by +270, so the animation keeps turning
     * the same way as the device.
     */
    private var currentWidgetsRotation: Float = 0.toFloat()

    // 摄像头方位
    private var currentCameraOrientation: Int? = null

    // 摄像头 id
    private var currentCameraId: Int = -1

    // 设备方向变化监听
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Carries raw sensor readings from the listener into the debounced pipeline built in onCreate;
     * onDestroy completes it.
     */
    private val orientationSubject = PublishSubject.create<Int>()

    // 镜头方向
    private var currentLensFacing: Int? = null

    /**
     * Null before a camera opens and after releaseCamera; every use goes through ?. so handlers do
     * nothing without a camera.
     */
    private var mCamera: Camera? = null

    /**
     * Replaced in createCamera, which first removes the old view from the container so that only
     * one preview is attached.
     */
    private var mPreview: UamaCameraPreview? = null

    /**
     * Both permissions must be granted; hasRequiredPermissions and the permission result check
     * require all of them.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    //拍照中的图片
    private var capturedImageData: ByteArray? = null

    /**
     * Created in onCreate and disposed in onDestroy.
     */
    private var compositeDisposable: CompositeDisposable? = null

    //防抖的用户点击事件
    private fun throttleClicks(target: View, onCall: () -> Unit) {
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // quick double tap on capture calls takePicture only once.
        RxView.clicks(target)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                { onCall.invoke() },
                {
                    // An error ends this click stream, so after it the button no longer responds.
                    UamaCamera.log("$target throttleClicks 发生异常：${it.message}")
                    it.printStackTrace()
                }
            )
    }

    //检测当前设备是否有相机硬件
    private fun hasCameraFeature() = this.packageManager.hasSystemFeature(
        PackageManager.FEATURE_CAMERA_ANY
    )

    //检测当前设备是否有闪光灯硬件
    private fun checkFlashlightHardware() = this.packageManager.hasSystemFeature(
        PackageManager.FEATURE_CAMERA_FLASH
    )

    /**
     * Only wires the listeners and click handlers; the camera is opened later, in onResume or
     * onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uama_camera_activity)

        compositeDisposable = CompositeDisposable()

        orientationEventListener = object : OrientationEventListener(this) { // 监听方向变化取得旋转角度
            override fun onOrientationChanged(orientation: Int) { // 参数 orientation 范围是 [0, 359]
                if (orientation == ORIENTATION_UNKNOWN) { // 忽略设备平放时的角度（平放在水平桌面上时，orientation=-1，所以要忽略）
                    return
                }

                // Raw change since the previous reading; wrapping from 350 to 10 gives -340.
                val delta = orientation - lastDeviceDegree

                // A step larger than 180 degrees means the reading wrapped past 0, so its sign is
                // read the other way round. For example, 10 to 350 gives delta 340; the first
                // branch applies, but abs(340) > 180, so the result is counter-clockwise. Going
                // from 350 to 10 gives -340, and the second branch yields clockwise. Jitter of up
                // to 5 degrees against the current direction falls to else and keeps the old
                // value.
                deviceRotatingClockwise = when {
                    deviceRotatingClockwise && delta > 0 || delta > 5 -> abs(delta) <= 180
                    !deviceRotatingClockwise && delta < 0 || delta < -5 -> abs(delta) > 180
                    else -> deviceRotatingClockwise
                }

                // Kept so that the next callback can compute its delta.
                lastDeviceDegree = orientation

                // The raw degree is emitted; the state change happens only after the debounce
                // below.
                orientationSubject.onNext(orientation)
            }
        }

        // Debouncing and distinctUntilChanged reduce a burst of readings to one
        // handleDeviceRotation call, which runs on the main thread because it touches views.
        orientationSubject.debounce(1000, TimeUnit.MICROSECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Int> {
                override fun accept(orientation: Int) {
                    handleDeviceRotation(orientation)
                }
            })

        val captureButton: ImageButton = findViewById(R.id.capture_button)

        // Only the JPEG callback is passed. It swaps the button groups and keeps the bytes for
        // upload; the preview stays stopped until the recapture handler calls startPreview.
        throttleClicks(captureButton) {
            mCamera?.takePicture(
                null,
                null,
                Camera.PictureCallback { data, _ ->
                    findViewById<Group>(R.id.previewButtonsGroup).visibility = View.GONE
                    // INVISIBLE rather than GONE, so the button keeps its layout space.
                    findViewById<ImageButton>(R.id.flashlight_button).visibility = View.INVISIBLE
                    findViewById<Group>(R.id.captureButtonsGroup).visibility = View.VISIBLE
                    // A non-null value marks the post-capture state; rotateWidgets and the upload
                    // handler both check it.
                    capturedImageData = data
                }
            ) // 照完相以后不会再开始预览

            mPreview?.cancelAutoFocus()

            // Locks the preview buttons so that no second capture, camera switch or cancel can
            // start while the picture is taken. Only the recapture handler enables them again.
            arrayOf<View>(
                findViewById<ImageButton>(R.id.capture_button),
                findViewById<ImageButton>(R.id.switch_camera_button),
                findViewById<ImageButton>(R.id.flashlight_button),
                findViewById<TextView>(R.id.cancel_button)
            ).forEach { it.isEnabled = false }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                findViewById<FrameLayout>(R.id.camera_preview).postDelayed(
                    {
                        arrayOf<View>(
                            findViewById<ImageButton>(R.id.capture_button),
                            findViewById<ImageButton>(R.id.switch_camera_button),
                            findViewById<ImageButton>(R.id.flashlight_button),
                            findViewById<TextView>(R.id.cancel_button)
                        ).forEach { it.isEnabled = false }
                    },
                    100
                )
            }
        }

        val lightButton: ImageButton = findViewById(R.id.flashlight_button)

        // Toggles only between OFF and TORCH. Any mode other than OFF, such as AUTO or a null
        // mode, is treated as on and switched to OFF. If the target mode is not in
        // supportedFlashModes, nothing changes.
        throttleClicks(lightButton) {
            mCamera?.let { camera ->
                val parameters =
                    runCatching { camera.parameters }.getOrNull() ?: return@throttleClicks
                val supportedFlashModes = parameters.supportedFlashModes
                val flashMode = parameters.flashMode
                val toSetFlashMode =
                    if (flashMode == Camera.Parameters.FLASH_MODE_OFF) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
                if (supportedFlashModes?.contains(toSetFlashMode) == true) {
                    parameters.flashMode = toSetFlashMode
                    try {
                        // The selected state is updated only after setParameters succeeds, so the
                        // button reflects the mode the camera accepted.
                        camera.parameters = parameters
                        lightButton.isSelected =
                            toSetFlashMode == Camera.Parameters.FLASH_MODE_TORCH
                    } catch (e: Exception) {
                        UamaCamera.log("闪光灯开关异常: ${e.message}")
                    }
                }
            }
        }

        // 取消
        val cancelButton = findViewById<TextView>(R.id.cancel_button)
        // finish is called without setResult, so the caller receives the default RESULT_CANCELED.
        throttleClicks(cancelButton) {
            finish()
        }

        // 切换相机
        val switchButton = findViewById<ImageButton>(R.id.switch_camera_button)
        throttleClicks(switchButton) {
            mPreview?.cancelAutoFocus()
            // The camera is released on the main thread. doAfterTerminate then opens the other
            // camera on the main thread, even if the release threw. Front switches to back; back,
            // or none yet, switches to front.
            val sub = Observable.fromCallable { releaseCamera() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // releaseCamera does not clear currentLensFacing, so it still holds the facing
                    // of the camera that was just released.
                    val currentLensFacing = this@UamaCameraActivity.currentLensFacing
                    val toRequireLensFacing =
                        if (currentLensFacing != null && currentLensFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            Camera.CameraInfo.CAMERA_FACING_BACK
                        } else {
                            Camera.CameraInfo.CAMERA_FACING_FRONT
                        }
                    // getCameraInstance falls back to camera 0 when the requested facing is
                    // absent, so on a device with one camera the same camera is reopened.
                    createCamera(toRequireLensFacing)
                }
                .subscribe(
                    Functions.emptyConsumer(),
                    {
                        UamaCamera.log("切换摄像头发生异常：${it.message}")
                        it.printStackTrace()
                    }
                )
            // Added so that onDestroy can dispose it before the reopen runs.
            compositeDisposable?.add(sub)
        }

        // 重拍
        val recaptureButton = findViewById<TextView>(R.id.recapture_button)
        throttleClicks(recaptureButton) {
            // Clearing the bytes returns to the preview state, so rotateWidgets rotates the
            // recapture and upload buttons again.
            capturedImageData = null

            findViewById<Group>(R.id.previewButtonsGroup).visibility =
                View.VISIBLE
            arrayOf<View>(
                findViewById<ImageButton>(R.id.capture_button),
                findViewById<ImageButton>(R.id.switch_camera_button),
                findViewById<ImageButton>(R.id.flashlight_button),
                findViewById<TextView>(R.id.cancel_button)
            ).forEach { it.isEnabled = true }
            findViewById<Group>(R.id.captureButtonsGroup).visibility = View.GONE

            // newCamera is false, so the flash button keeps its selected state and only its
            // visibility is recomputed.
            mCamera?.let { camera ->
                updateFlashlightButtonVisibility(
                    runCatching { camera.parameters }.getOrNull(), false
                )
            }

            // rotateWidgets skipped these two buttons while a capture was shown, so the latest
            // rotation is applied here.
            findViewById<TextView>(R.id.recapture_button).rotation = currentWidgetsRotation
            findViewById<TextView>(R.id.upload_button).rotation = currentWidgetsRotation

            // 重拍要再启动
            mPreview?.startPreview()
        }

        // 确定
        val uploadButton = findViewById<TextView>(R.id.upload_button)
        throttleClicks(uploadButton) {
            // With nothing captured, the click is ignored.
            val imageData = this.capturedImageData ?: return@throttleClicks

            // Disabled so that a second tap cannot start another write while this one runs.
            findViewById<TextView>(R.id.recapture_button).isEnabled = false
            findViewById<TextView>(R.id.upload_button).isEnabled = false

            findViewById<ContentLoadingProgressBar>(R.id.progress_circular).show()

            // If getOutputMediaFile returns null, RxJava's fromCallable signals a
            // NullPointerException, and the error branch below shows the failure toast.
            val sub = Observable.fromCallable<File> { getOutputMediaFile() }
                .map {
                    // use closes the stream even when write throws; the error then reaches the
                    // error branch.
                    it.outputStream().use { os -> os.write(imageData) }
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        findViewById<ContentLoadingProgressBar>(R.id.progress_circular).hide()
                        // 将路径返回
                        val resultData = Intent()
                        // File is Serializable, so the caller reads it back under the "image_file"
                        // key.
                        resultData.putExtra("image_file", it)
                        setResult(Activity.RESULT_OK, resultData)
                        finish()
                    },
                    {
                        // On failure the buttons are enabled again and the captured bytes are
                        // kept, so the user can retry or recapture.
                        findViewById<ContentLoadingProgressBar>(R.id.progress_circular).hide()

                        findViewById<TextView>(R.id.recapture_button).isEnabled = true
                        findViewById<TextView>(R.id.upload_button).isEnabled = true

                        UamaCamera.log("将图片数据写入文件出现异常：${it.message}")
                        Toast.makeText(
                            this@UamaCameraActivity,
                            R.string.uama_camera_write_image_data_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )

            compositeDisposable?.add(sub)
        }

        // onResume still runs while the dialog is open and only logs the missing permission; the
        // grant result then opens the camera.
        if (!hasRequiredPermissions()) { // 没有权限的话就申请权限
            UamaCamera.log("申请所需权限")
            ActivityCompat.requestPermissions(this, requiredPermissions, REQUEST_ALL_PERMISSIONS_CODE)
        }
    }

    // 文件位置
    private fun getOutputMediaFile(): File? {
        // Builds IMG_yyyyMMdd_HHmmss.jpg in the public Pictures directory. The name has one-second
        // resolution, so two saves within the same second map to the same path.
        val mediaStoreDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        if (mediaStoreDir != null) {
            // The directory is created on demand; a failed mkdirs returns null, which the upload
            // pipeline turns into an error.
            if (!mediaStoreDir.exists() && !mediaStoreDir.mkdirs()) {
                UamaCamera.log("文件创建失败，检查是否授予权限")
                return null
            }
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            return File(
                "${mediaStoreDir.path}${File.separator}IMG_$timeStamp.jpg"
            )
        }
        return null
    }


    /**
     * A step-wise state machine with 70-degree hysteresis. Each state holds while the reading
     * stays within 70 degrees of its centre (0, 90, 180 or 270), and leaves it for whichever
     * state's band the reading has entered. For example, from ORIENTATION_0 a reading of 65
     * changes nothing, while 75 moves to ORIENTATION_90. From ORIENTATION_90, the state only
     * returns to ORIENTATION_0 at 20 or below, or above 290, so wobble around 45 never flips it
     * back and forth.
     */
    private fun handleDeviceRotation(degrees: Int) {
        var newCameraOrientation: Int? = null

        // From 0: readings in [70, 160) give 90, (200, 290] give 270, [160, 200] give 180;
        // otherwise the state stays.
        if (currentOrientation == ORIENTATION_0) {
            newCameraOrientation =
                if (degrees >= ORIENTATION_CHANGE_DELTA && degrees - 90 < ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_90
                } else if (270 - degrees < ORIENTATION_CHANGE_DELTA && 360 - degrees >= ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_270
                } else if (degrees - 90 >= ORIENTATION_CHANGE_DELTA && 270 - degrees >= ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_180
                } else {
                    null
                }
        } else if (currentOrientation == ORIENTATION_90) {
            // From 90: [160, 250) gives 180; 20 or below, or above 290, gives 0; [250, 290] gives
            // 270; (20, 160) stays.
            newCameraOrientation =
                if (degrees - 90 >= ORIENTATION_CHANGE_DELTA && degrees - 180 < ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_180
                } else if (degrees >= 0 && 90 - degrees >= ORIENTATION_CHANGE_DELTA || 360 - degrees < ORIENTATION_CHANGE_DELTA && degrees < 360) {
                    ORIENTATION_0
                } else if (degrees - 180 >= ORIENTATION_CHANGE_DELTA && 360 - degrees >= ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_270
                } else {
                    null
                }
        } else if (currentOrientation == ORIENTATION_180) {
            // From 180: [250, 340) gives 270; (20, 110] gives 90; 340 and above, or 20 and below,
            // gives 0; (110, 250) stays.
            newCameraOrientation =
                if (degrees - 180 >= ORIENTATION_CHANGE_DELTA && degrees - 270 < ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_270
                } else if (180 - degrees >= ORIENTATION_CHANGE_DELTA && 90 - degrees < ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_90
                } else if (degrees - 270 >= ORIENTATION_CHANGE_DELTA && degrees < 360 || 90 - degrees >= ORIENTATION_CHANGE_DELTA && degrees >= 0) {
                    ORIENTATION_0
                } else {
                    null
                }
        } else if (currentOrientation == ORIENTATION_270) {
            // From 270: 340 and above, or below 70, gives 0; (110, 200] gives 180; [70, 110] gives
            // 90; (200, 340) stays.
            newCameraOrientation =
                if (degrees - 270 >= ORIENTATION_CHANGE_DELTA && degrees < 360 || degrees >= 0 && degrees < ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_0
                } else if (270 - degrees >= ORIENTATION_CHANGE_DELTA && 180 - degrees < ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_180
                } else if (degrees >= ORIENTATION_CHANGE_DELTA && 180 - degrees >= ORIENTATION_CHANGE_DELTA) {
                    ORIENTATION_90
                } else {
                    null
                }
        }
        // Every branch returns null inside the current state's band, so a non-null result always
        // differs from currentOrientation.
        newCameraOrientation?.let {
            UamaCamera.log("相机方位变为：$it")
            onOrientationChange(it)
        }
    }

    /**
     * The order matters. rotateWidgets must see the old orientation to compute the step, and the
     * parameter update must see the new one.
     */
    private fun onOrientationChange(newCameraOrientation: Int) {
        rotateWidgets(currentOrientation, newCameraOrientation)

        // 这里再更改新的 orientation
        currentOrientation = newCameraOrientation

        mCamera?.let {
            adjustDisplayOrientationAndImageRotation(it)
        }
    }

    /**
     * 根据旧方位 oldOrientation 和新方位 newOrientation 旋转界面上的部件
     */
    private fun rotateWidgets(oldOrientation: Int, newOrientation: Int) {
        val widgets = arrayOf<View>(
            findViewById<ImageButton>(R.id.flashlight_button),
            findViewById<TextView>(R.id.cancel_button),
            findViewById<ImageButton>(R.id.switch_camera_button)
        )

        // The result is stored before use, so the recapture handler can reapply it later.
        currentWidgetsRotation = widgetsRotation(oldOrientation, newOrientation)

        UamaCamera.log("计算出来的新的 rotation：$currentWidgetsRotation")

        // These buttons animate, while the recapture and upload buttons below are set at once.
        widgets.forEach { it.animate().rotation(currentWidgetsRotation).start() }

        // 拍照后的状态下不调整重拍、确定的方向
        if (capturedImageData != null) {
            return
        }
        findViewById<TextView>(R.id.recapture_button).rotation = currentWidgetsRotation
        findViewById<TextView>(R.id.upload_button).rotation = currentWidgetsRotation
    }

    // 部件旋转角度计算，按旋转方向修正跨越一圈的差值
    private fun widgetsRotation(fromOrientation: Int, toOrientation: Int): Float {
        // The difference is in quarter-turn indices, so it ranges from -3 to 3.
        val diff = toOrientation - fromOrientation
        UamaCamera.log("计算组件 rotation：diff = $diff")

        UamaCamera.log("计算组件 rotation：${if (deviceRotatingClockwise) "顺时针" else "逆时针"}")

        // The difference is wrapped to match the device's turning direction, and each index step
        // then adds -90 degrees. For example, from 3 to 0 while turning clockwise, diff -3 becomes
        // +1, which adds -90. From 0 to 3 while turning counter-clockwise, diff 3 becomes -1,
        // which adds +90.
        val resultDelta = when {
            deviceRotatingClockwise && diff < 0 -> diff + 4
            !deviceRotatingClockwise && diff > 0 -> diff - 4
            else -> diff
        }
        UamaCamera.log("计算组件 rotation：delta = $resultDelta")

        return currentWidgetsRotation + resultDelta * -90f
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume, since system UI flags can be cleared while the activity is in
        // the background.
        fullScreen()

        // The listener is enabled only when the sensor can report orientation; otherwise the
        // buttons and image rotation stay in their current state.
        if (orientationEventListener?.canDetectOrientation() == true) {
            orientationEventListener?.enable()
        }

        // Without camera hardware it stops here, but the orientation listener above is already
        // enabled.
        if (!hasCameraFeature()) { // 如果没有相机硬件
            Toast.makeText(
                this,
                R.string.uama_camera_no_camera_feature,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (hasRequiredPermissions()) {
            UamaCamera.log("拥有权限，创建相机")
            // Any camera still held is released first. The remembered facing is reused, and front
            // is the default before any camera has opened.
            releaseCamera()
            createCamera(currentLensFacing?:Camera.CameraInfo.CAMERA_FACING_FRONT)
        } else {
            UamaCamera.log("没有权限")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_ALL_PERMISSIONS_CODE -> {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    UamaCamera.log("权限申请成功，创建相机")
                    createCamera(currentLensFacing?:Camera.CameraInfo.CAMERA_FACING_FRONT)
                } else {
                    UamaCamera.log("权限申请被拒绝")
                }
                return
            }
        }
    }

    // 创建相机
    fun createCamera(requiredLensFacing: Int) {
        mCamera = getCameraInstance(requiredLensFacing)
        mCamera?.let { camera ->
            adjustDisplayOrientationAndImageRotation(camera)

            // 调整预览大小
            runCatching { camera.parameters }.getOrNull()?.let { parameters ->
                val previewSize = parameters.previewSize
                previewSize?.let {
                    UamaCamera.log("相机的默认预览大小: ${it.width}*${it.height}")
                    val frameLayout = findViewById<FrameLayout>(R.id.camera_preview)
                    val lp: ConstraintLayout.LayoutParams =
                        frameLayout.layoutParams as ConstraintLayout.LayoutParams

                    // The ratio is height:width because the preview is shown rotated by 90
                    // degrees. For example, a 1920*1080 preview gives "1080:1920", a tall
                    // container.
                    lp.dimensionRatio = "${it.height}:${it.width}"

                    frameLayout.layoutParams = lp
                }

                // newCamera is true, so the flash button starts unselected for the newly opened
                // camera.
                updateFlashlightButtonVisibility(parameters, true)
            }

            mPreview?.let {
                findViewById<FrameLayout>(R.id.camera_preview).removeView(it)
            }

            mPreview = UamaCameraPreview(this, camera)
            // 预览放在容器的第一个位置，其余 view 依次排在它之上
            findViewById<FrameLayout>(R.id.camera_preview).addView(mPreview, 0)
        }
    }

    // 根据相机参数控制闪光灯按钮的显示
    private fun updateFlashlightButtonVisibility(
        parameters: Camera.Parameters?,
        newCamera: Boolean
    ) {
        // The button is shown only when the device reports a flash and this camera supports TORCH,
        // the mode the toggle switches to. INVISIBLE keeps its layout space.
        if (checkFlashlightHardware() && parameters != null
            && parameters.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true
        ) {
            findViewById<ImageButton>(R.id.flashlight_button).visibility = View.VISIBLE
            if (newCamera) {
                findViewById<ImageButton>(R.id.flashlight_button).isSelected = false
            }
        } else {
            findViewById<ImageButton>(R.id.flashlight_button).visibility = View.INVISIBLE
        }
    }

    // 相机朝向调整
    private fun adjustDisplayOrientationAndImageRotation(camera: Camera) {
        // The device orientation index is mapped to degrees, and a JPEG rotation is derived. For a
        // back camera with sensor orientation 90 held at ORIENTATION_90, the adjusted value is 270
        // and the rotation is (90 - 270 + 360) % 360 = 180. For a front camera at 270 held
        // upright, it is (270 + 0) % 360 = 270.
        var adjustedDeviceOrientation = 0

        try {
            // 竖屏显示，预览画面固定旋转 90 度
            camera.setDisplayOrientation(90)
        } catch (e: Exception) {
            UamaCamera.log("相机 setDisplayOrientation 发生异常：${e.message}")
        }

        // Null until getCameraInstance has opened a camera; in that case no rotation parameter is
        // set.
        val cameraOrientation = this.currentCameraOrientation

        if (cameraOrientation != null) {
            when (currentOrientation) {
                ORIENTATION_0 -> adjustedDeviceOrientation = 0
                ORIENTATION_90 -> adjustedDeviceOrientation = 270
                ORIENTATION_180 -> adjustedDeviceOrientation = 180
                ORIENTATION_270 -> adjustedDeviceOrientation = 90
            }

            val imageRotation =
                if (currentLensFacing != null && currentLensFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    (cameraOrientation + adjustedDeviceOrientation) % 360
                } else {
                    (cameraOrientation - adjustedDeviceOrientation + 360) % 360
                }

            UamaCamera.log("计算出来的图片所需旋转角度：$imageRotation")

            // Parameters are read, changed and written back on a new thread; a failure is only
            // logged.
            val sub = Observable.just(imageRotation)
                .map {
                    val parameters = camera.parameters
                    parameters.setRotation(it)
                    parameters
                }
                .map { camera.setParameters(it) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { UamaCamera.log("相机 parameters.setRotation 成功") },
                    { UamaCamera.log("相机 parameters.setRotation 发生异常：${it.message}") }
                )

            compositeDisposable?.add(sub)
        }
    }

    // 获取摄像头对象
    private fun getCameraInstance(requiredLensFacing: Int): Camera? {
        // Search for the requested facing; if none matches, camera 0 is used. When there are no
        // cameras, the id stays -1 and null is returned.
        val cameraCount = Camera.getNumberOfCameras()

        var resultCameraId = -1
        var resultFacing = -1
        var resultCameraOrientation = -1

        var fallbackFacing = -1
        var fallbackCameraOrientation = -1

        if (cameraCount > 0) {
            val cameraInfo = Camera.CameraInfo()
            for (i in 0 until cameraCount) {
                try {
                    // An exception for one index is logged and the loop moves on to the next
                    // camera.
                    Camera.getCameraInfo(i, cameraInfo) // 向系统查询设备的摄像头信息
                    if (cameraInfo.facing == requiredLensFacing) { // 根据传入的朝向查找设备的摄像头
                        resultCameraId = i
                        resultFacing = requiredLensFacing
                        resultCameraOrientation = cameraInfo.orientation
                        break
                    }

                    // 如果指定朝向没找到的话，fallback 为第一个摄像头
                    if (i == 0) {
                        fallbackFacing = cameraInfo.facing
                        fallbackCameraOrientation = cameraInfo.orientation
                    }
                } catch (e: Exception) {
                    UamaCamera.log("获取相机对象寻找指定方向摄像头时发生异常：${e.message}")
                }
            }

            // This fallback also applies when getCameraInfo failed for index 0, so the facing and
            // orientation stay -1.
            if (resultCameraId < 0) {
                resultCameraId = 0
                resultFacing = fallbackFacing
                resultCameraOrientation = fallbackCameraOrientation
            }
        }

        return if (resultCameraId >= 0) {
            var camera: Camera? = null
            try {
                // The fields are updated only after open succeeds, so a failed open leaves the
                // previous values in place.
                camera = Camera.open(resultCameraId) // 打开摄像头
                currentCameraId = resultCameraId
                currentLensFacing = resultFacing
                currentCameraOrientation = resultCameraOrientation
                UamaCamera.log("相机打开成功，摄像头id：$currentCameraId，镜头方向：$currentLensFacing，摄像头方位：$currentCameraOrientation")
            } catch (e: Exception) {
                UamaCamera.log("打开相机发生异常：${e.message}")
                e.printStackTrace()
            }

            camera
        } else {
            null
        }
    }

    /**
     * Every entry must be granted, so a single missing permission makes this false.
     */
    private fun hasRequiredPermissions() = requiredPermissions.all {
        ContextCompat.checkSelfPermission(
            this,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onPause() {
        super.onPause()
        orientationEventListener?.disable()
        // onResume reopens the camera with the remembered currentLensFacing.
        releaseCamera() // release the camera immediately on pause event
    }

    // 相机释放
    fun releaseCamera() {
       // Each step has its own try, so a failed stopPreview still lets release run. mCamera is
       // cleared in every case, so a repeated call does nothing.
       UamaCamera.log("**********释放相机开始**********")

        UamaCamera.log(if (mCamera != null) "mCamera is not null" else "mCamera is null")

        // 如果相机预览被启动
        try {
            mCamera?.stopPreview()
            UamaCamera.log("停止预览成功")
        } catch (e: Exception) {
            UamaCamera.log("停止预览异常：${e.message}")
            e.printStackTrace()
        }

        try {
            mCamera?.release() // 释放相机以供其他应用使用
            UamaCamera.log("释放相机成功")
        } catch (e: Exception) {
            UamaCamera.log("释放相机异常：${e.message}")
            e.printStackTrace()
        }
        mCamera = null

        UamaCamera.log("**********释放相机结束**********")
    }

    /**
     * The flags are set on the preview container view after a 500 ms post, not on the window.
     */
    private fun fullScreen() {
        // 隐藏系统 UI，使预览全屏显示
        var flag = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky is added only on API 19 and later.
            flag = flag or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        findViewById<FrameLayout>(R.id.camera_preview).postDelayed(
            {
                // 在这个容器中设置全屏flag
                findViewById<FrameLayout>(R.id.camera_preview).systemUiVisibility = flag
            },
            500 // 延时500ms执行
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Completing the subject ends the debounced orientation subscription.
        orientationSubject.onComplete()

        // Disposing cancels pending switch, save and rotation work, so their callbacks do not
        // touch the views of a destroyed activity.
        compositeDisposable?.dispose()
    }
}
