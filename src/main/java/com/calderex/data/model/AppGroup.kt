/*
 * Parcelable group of apps with a schedule and a selection flag. writeToParcel and CREATOR must
 * use the same field order: app count, each app, id, name, schedule, then selected as an int. Apps
 * and Schedule write and read their own fields in between.
 */
package com.calderex.data.model

import android.os.Parcel
import android.os.Parcelable

data class AppGroup(
    val apps: List<Apps>,
    val id: String,
    val name: String,
    val schedule: Schedule,
    var selected: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many Apps entries to read back.
        parcel.writeInt(apps.size)
        for (i in apps.indices)
            apps[i].writeToParcel(parcel, flags)
        parcel.writeString(id)
        parcel.writeString(name)
        schedule.writeToParcel(parcel,flags)
        // Stored as 1 or 0; reading treats any nonzero value as true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppGroup> {
            override fun createFromParcel(parcel: Parcel): AppGroup {
                val size = parcel.readInt()
                val list = ArrayList<Apps>(size)
                repeat(size){
                    list.add(Apps.CREATOR.createFromParcel(parcel))
                }
                // The !! on each readString throws if a null string was written for id or name.
                return AppGroup(
                    list,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Schedule.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AppGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

}
