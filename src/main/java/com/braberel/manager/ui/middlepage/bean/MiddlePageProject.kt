package com.braberel.manager.ui.middlepage.bean

/**
 * A project (community) a leader can act for, with its region and the count text of its tasks.
 * The list last loaded is cached in its table for search.
 */
data class MiddlePageProject(
    var communityId: String = "",
    var communityName: String = "",
    var regionId: String = "",
    var regionName: String = "",
    var taskCountStr: String = ""
)
