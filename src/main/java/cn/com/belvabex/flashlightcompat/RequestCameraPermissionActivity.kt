/*
 * Asks for the camera permission as soon as it starts, then, on the matching answer, posts a
 * CameraPermissionResultEvent and closes itself.
 */
package cn.com.belvabex.flashlightcompat

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat

/** A window-less screen that asks for the camera permission and posts the answer on RxBus. */
class RequestCameraPermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Answers to other request codes are ignored, and the screen stays open.
        if (requestCode == REQUEST_CODE) {
            // An empty result array counts as denied; only index 0 is read because CAMERA is the
            // only permission asked for.
            RxBus.post(CameraPermissionResultEvent(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED))
            finish()
        }
    }

    companion object {
        private const val REQUEST_CODE = 1
    }
}
