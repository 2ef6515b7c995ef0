/*
 * Carries one entry (code, title, image URL, items as JSON text, optional URL) between Android
 * components as a Parcelable. It also converts to and from MainModelEntity. Items travel as a
 * string and are parsed into a JsonObject only when an entity is built.
 */
package com.braberel.manager.ui.middlepage.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.braberel.manager.model.entity.MainModelEntity

data class MiddlePageModel(
    val code: String,
    val title: String,
    val imgUrl: String,
    val items: String,
    val url: String?
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. The first four use !!, so only
     * url may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    fun toMainModelEntity(): MainModelEntity {
        val entity = MainModelEntity()
        entity.code = code
        entity.title = title
        entity.imgUrl = imgUrl
        // Creates a new Gson each call to parse the items text; malformed JSON makes fromJson
        // throw.
        entity.items = Gson().fromJson(items, JsonObject::class.java)
        entity.url = url
        return entity
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(imgUrl)
        parcel.writeString(items)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MiddlePageModel> {
        override fun createFromParcel(parcel: Parcel): MiddlePageModel {
            return MiddlePageModel(parcel)
        }

        override fun newArray(size: Int): Array<MiddlePageModel?> {
            return arrayOfNulls(size)
        }

        /**
         * code, title and imgUrl must be non-null on the entity or !! throws. items is stored via
         * toString, which createFromParcel later reads back as text.
         */
        fun fromMainModelEntity(entity: MainModelEntity): MiddlePageModel {
            return MiddlePageModel(
                entity.code!!, entity.title!!, entity.imgUrl!!, entity.items.toString(),
                entity.url
            )
        }
    }

}
