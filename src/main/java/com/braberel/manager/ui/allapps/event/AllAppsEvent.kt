package com.braberel.manager.ui.allapps.event

/**
 * RxBus event of the all-apps page: 0 a group title was tapped (position), 1 my apps changed,
 * 2 the recently used list changed.
 */
class AllAppsEvent {
    var eventType: Int = 0
    var position: Int = 0
}
