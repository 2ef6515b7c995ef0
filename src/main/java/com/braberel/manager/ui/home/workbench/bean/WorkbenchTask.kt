package com.braberel.manager.ui.home.workbench.bean

/**
 * One to-do or plan row of the workbench; type and skipData say where a tap leads.
 */
class WorkbenchTask {
    var title: String? = ""
    var type: String = ""
    var surplusCount: String? = ""
    var finishCount: String? = ""
    var label: List<Label>? = null
    var skipData: WorkbenchTaskJumpData = WorkbenchTaskJumpData()

    class Label {
        var text: String = ""
        /** "1" is an alert tag, anything else a normal one. */
        var styleType: String? = ""
    }
}
