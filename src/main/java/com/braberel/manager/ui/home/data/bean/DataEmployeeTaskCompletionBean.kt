package com.braberel.manager.ui.home.data.bean

/**
 * One task of an employee: type "2"/"3" inspection, "4" patrol, "5" maintenance; tabType says
 * whether it is still to do or completed.
 */
class DataEmployeeTaskCompletionBean {
    var id: String? = ""
    var deviceId: String? = ""
    var type: String? = ""
    var tabType: String? = ""
    var title: String? = ""
    var address: String? = ""
    var time: String? = ""
}
