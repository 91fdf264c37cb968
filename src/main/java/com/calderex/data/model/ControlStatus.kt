/*
 * Lists the control modes and makes them Parcelable by writing each constant's name as a string.
 */
package com.calderex.data.model

import android.os.Parcel
import android.os.Parcelable

enum class ControlStatus : Parcelable {
    UNSET,

    BLACKLIST,

    WHITELIST,

    GUARDING;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ControlStatus> {
        /**
         * valueOf rebuilds the constant, so a name outside the four constants throws
         * IllegalArgumentException, and a null string fails at !!.
         */
        override fun createFromParcel(parcel: Parcel): ControlStatus = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<ControlStatus?> = arrayOfNulls(size)
    }
}
