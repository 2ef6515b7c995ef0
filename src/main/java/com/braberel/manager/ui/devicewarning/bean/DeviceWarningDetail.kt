/*
 * Holds the full record of one device warning as parsed from the detail response. Every field is
 * nullable and starts as null.
 */
package com.braberel.manager.ui.devicewarning.bean

class DeviceWarningDetail {
    var warningInfoId: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var deviceCode: String? = null
    var deviceCategory: String? = null
    var productName: String? = null
    var installSite: String? = null
    var warningContent: String? = null
    var warningTime: String? = null
    var lastUpdateTime: String? = null
    var dealTime: String? = null
    var warningLevel: String? = null
    var warningStatusStr: String? = null
    var dealStatus: String? = null
    var dealStatusStr: String? = null
    var sureContent: String? = null
    /**
     * Declared val with a null initializer, so code cannot assign it; only reflection-based
     * parsing gives it a value.
     */
    val imageUrls: List<String>? = null
}
