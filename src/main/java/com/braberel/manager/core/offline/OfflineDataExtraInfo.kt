package com.braberel.manager.core.offline

import java.util.Date

/** When one kind of offline data was last synced for one community (key: dataType + communityId). */
class OfflineDataExtraInfo(
        var dataType: String = "",
        var communityId: String = "",
        var lastModifiedTime: String? = null,
        var updateDate: Date? = null
)
