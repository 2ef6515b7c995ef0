/*
 * The finished task count, zero until a server response fills it.
 */
package com.braberel.manager.ui.home.workbench.bean

class WorkbenchFinishedTaskCount {
    var finishCount: Int = 0
}
