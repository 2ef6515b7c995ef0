package com.braberel.manager.ui.home.workbench.bean

/**
 * Switches the server grants to the user: ID-card OCR, plate OCR, steward role and invite code.
 */
class WorkbenchCommonAuth {
    var idCardOpen: Boolean = false
    var ocrOpen: Boolean = false
    var isSteward: Boolean = false
    var isInvite: Boolean = false

    companion object {
        @JvmField
        val NOTHING = WorkbenchCommonAuth()
    }
}
