/*
 * Carries one app's group, identity, state, tag, minutes and optional icon URL, and implements
 * Parcelable so instances can cross Android Parcels; the parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.calderex.data.model

import android.os.Parcel
import android.os.Parcelable

data class Apps(
    val group_id: String,
    val id: Int,
    val name: String,
    val package_name: String,
    val state: String,
    val tag: String,
    val total_minutes: Int,
    val icon_url: String?,
) : Parcelable {
    /**
     * The non-null assertions throw if a required string was parcelled as null; only icon_url may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(group_id)
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(package_name)
        parcel.writeString(state)
        parcel.writeString(tag)
        parcel.writeInt(total_minutes)
        parcel.writeString(icon_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Apps> {
        override fun createFromParcel(parcel: Parcel): Apps {
            return Apps(parcel)
        }

        override fun newArray(size: Int): Array<Apps?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Apps> = Creator()
    }

}
