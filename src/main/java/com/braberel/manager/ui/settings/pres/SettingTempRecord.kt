package com.braberel.manager.ui.settings.pres

/** The reminder types chosen on the three settings tabs (and their names) until they are saved. */
object SettingTempRecord {
    @JvmField
    val list: MutableList<String> = ArrayList()
    @JvmField
    val nameList: MutableList<String> = ArrayList()
}
