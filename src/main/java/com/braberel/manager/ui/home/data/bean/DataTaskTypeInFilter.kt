package com.braberel.manager.ui.home.data.bean

/**
 * A task type of the employee task filter, with how many tasks the employee has of it.
 */
class DataTaskTypeInFilter {
    var text: String = ""
    var value: String = ""
    var count: String? = null
}
