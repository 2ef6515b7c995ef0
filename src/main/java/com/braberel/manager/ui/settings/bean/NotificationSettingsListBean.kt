package com.braberel.manager.ui.settings.bean

/** One reminder type: status "1" chosen, "0" not. */
class NotificationSettingsListBean {
    var type: String = ""
    var typeName: String = ""
    var status: String = "0"
}
