/*
 * Switches the device torch on or off: turning on first checks the camera permission, and when it
 * is missing shows a separate activity to ask for it. Once it is granted, the call goes to the
 * camera2 helper on Android 6.0 (API 23) and above, and to the old Camera helper below that.
 */
package cn.com.belvabex.flashlightcompat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable

object FlashlightCompat {

    /**
     * Only picks a branch on the flag; on=true passes through the permission check, while on=false
     * goes straight to turnOff.
     */
    fun turn(context: Context, on: Boolean) {
        if (on) {
            turnOn(context)
        } else {
            turnOff(context)
        }
    }

    fun turnOn(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Wait for the permission result, retry once if granted, then stop listening
            lateinit var disposable: Disposable
            // The subscription outlives this call and holds context. It is disposed after the
            // first event whatever its value, so a denial ends the attempt and a grant runs turnOn
            // again, which checks the permission again.
            disposable = RxBus.toObservable(CameraPermissionResultEvent::class.java)
                    .map { it.granted }
                    .subscribe {
                        if (it) {
                            turnOn(context)
                        }
                        disposable.dispose()
                    }
            Intent(context, RequestCameraPermissionActivity::class.java).run {
                // The flag is needed because context may not be an Activity, and starting an
                // activity from a non-Activity context without NEW_TASK throws.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FlashlightM.turnOn(context)
        } else {
            FlashlightLegacy.turnOn()
        }
    }

    /**
     * There is no permission check here; without a prior turnOn, both helpers do nothing.
     */
    fun turnOff(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FlashlightM.turnOff(context)
        } else {
            FlashlightLegacy.turnOff()
        }
    }
}
