/*
 * Holds one category record and lets Android pass it between components as a Parcel, writing its
 * six fields in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.calderex.data.model

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val createdAt: String,
    val id: Int,
    val is_active: Boolean,
    val name: String,
    val sort: Int,
    val updatedAt: String
) : Parcelable {
    /**
     * Reads must follow the exact order of writeToParcel; swapping two reads of the same type,
     * such as id and sort, would silently mix their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        parcel.writeInt(id)
        // The Boolean travels as an int, so true is written as 1 and false as 0, and the
        // constructor reads any nonzero value as true.
        parcel.writeInt(if (is_active) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(sort)
        parcel.writeString(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
