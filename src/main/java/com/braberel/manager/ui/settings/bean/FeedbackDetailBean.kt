package com.braberel.manager.ui.settings.bean

/** A feedback's detail: adviceTypeDetail "1" complaint, "2" new function, "3" other. */
class FeedbackDetailBean {
    var adviceTypeDetail: String? = null
    var content: String = ""
    var intime: String? = null
    var imageUrls: List<String>? = null
    var replyContent: String? = null
    var replyTime: String? = null
    var replyImg: List<String>? = null
}
