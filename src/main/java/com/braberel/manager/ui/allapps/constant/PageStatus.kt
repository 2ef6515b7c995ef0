package com.braberel.manager.ui.allapps.constant

/**
 * Whether the all-apps page is browsing (0) or editing my apps (1).
 */
object PageStatus {
    @JvmField
    var STATUS = 0
}
