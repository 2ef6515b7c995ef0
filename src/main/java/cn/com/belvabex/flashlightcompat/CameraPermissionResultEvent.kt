/*
 * Event holding whether the camera permission request ended up granted.
 */
package cn.com.belvabex.flashlightcompat

internal data class CameraPermissionResultEvent(val granted: Boolean)
