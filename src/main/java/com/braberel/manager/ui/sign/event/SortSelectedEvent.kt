/*
 * Carries the chosen filter activity and its list position. The bean stays null and the position
 * stays 0 until they are set.
 */
package com.braberel.manager.ui.sign.event

import com.braberel.manager.ui.sign.bean.ActivitySortBean

class SortSelectedEvent {
    var position: Int = 0
    var activitySortBean: ActivitySortBean? = null
}
