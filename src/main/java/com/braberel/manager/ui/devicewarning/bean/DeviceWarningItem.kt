package com.braberel.manager.ui.devicewarning.bean

/** One device warning in the list; levels are DeviceWarningLevel codes, statuses DeviceWarningDealStatus codes. */
class DeviceWarningItem {
    var warningInfoId: String? = null
    var deviceName: String? = null
    var deviceCategory: String? = null
    var installSite: String? = null
    var warningContent: String? = null
    var warningLevel: String? = null
    var dealStatus: String? = null
    var dealStatusStr: String? = null
}
