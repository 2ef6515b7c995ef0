/*
 * One indicator entry: a name and its value, both text, empty by default.
 */
package com.braberel.manager.ui.home.workbench.bean

class WorkBenchCardInfo {
    var name: String? = ""
    var value: String? = ""
}
