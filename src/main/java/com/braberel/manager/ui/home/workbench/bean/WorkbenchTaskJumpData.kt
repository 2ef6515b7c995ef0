/*
 * Makes a task jump target, a page id plus optional extra details, passable through a Parcel by
 * writing and reading its two fields in one fixed order.
 */
package com.braberel.manager.ui.home.workbench.bean

import android.os.Parcel
import android.os.Parcelable

data class WorkbenchTaskJumpData(
    val pageId: String? = "",
    val extraObject: WorkbenchTaskJumpExtra? = null
): Parcelable {
    /**
     * The read order must match the order writeToParcel writes. A null pageId or extra comes back
     * as null, not as the constructor defaults.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(WorkbenchTaskJumpExtra::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageId)
        parcel.writeParcelable(extraObject, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkbenchTaskJumpData> {
        override fun createFromParcel(parcel: Parcel): WorkbenchTaskJumpData {
            return WorkbenchTaskJumpData(parcel)
        }

        override fun newArray(size: Int): Array<WorkbenchTaskJumpData?> {
            return arrayOfNulls(size)
        }
    }

}
