package com.braberel.manager.core.offline

/** The kinds of data kept offline per community. */
enum class OfflineDataType {
    DEVICE, INSPECTION, MAINT, METER, PATROL, EPATROL
}
