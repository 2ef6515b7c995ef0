package com.braberel.manager.ui.settings.bean

/** One feedback of the user, with the reply when there is one. */
class FeedBackListBean {
    var adviceId: String = ""
    var content: String = ""
    var intime: String? = null
    var replyContent: String? = null
    var replyTime: String? = null
}
