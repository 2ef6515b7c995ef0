/*
 * Holds a task jump target's extra details as three optional strings, and makes them passable
 * through a Parcel. WorkbenchTaskJumpData carries one of these as its extra payload.
 */
package com.braberel.manager.ui.home.workbench.bean

import android.os.Parcel
import android.os.Parcelable

data class WorkbenchTaskJumpExtra(
    val detailId: String? = "",
    val status: String? = "",
    val url: String? = ""
): Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them. Changing either order
     * would put the values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detailId)
        parcel.writeString(status)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkbenchTaskJumpExtra> {
        override fun createFromParcel(parcel: Parcel): WorkbenchTaskJumpExtra {
            return WorkbenchTaskJumpExtra(parcel)
        }

        override fun newArray(size: Int): Array<WorkbenchTaskJumpExtra?> {
            return arrayOfNulls(size)
        }
    }
}
