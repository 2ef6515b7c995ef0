/*
 * Holds the workbench indicator cards; the list starts empty and is mutable.
 */
package com.braberel.manager.ui.home.workbench.bean

class WorkBenchCard {
    var indicationCardInfo: MutableList<WorkBenchCardInfo> = mutableListOf()
}
