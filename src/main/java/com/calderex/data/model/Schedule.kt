/*
 * Writes a schedule to an Android Parcel and rebuilds it: the enabled flag as an int, the day
 * count, then each GroupScheduleDay's own fields. Creator reads in that same order, so
 * writeToParcel and createFromParcel must change together.
 */
package com.calderex.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import java.util.ArrayList

data class Schedule(
    val enable: Boolean,
    val schedule_days: List<GroupScheduleDay>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            writeInt(if (enable) 1 else 0)
            writeInt(schedule_days.size)
            schedule_days.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule {
            val enable = parcel.readInt() != 0
            val scheduleDaysSize = parcel.readInt()
            val scheduleDays = ArrayList<GroupScheduleDay>(scheduleDaysSize)

            repeat(scheduleDaysSize) {
                // Each day is read by GroupScheduleDay's creator, matching its writeToParcel call.
                scheduleDays.add(parcelableCreator<GroupScheduleDay>().createFromParcel(parcel))
            }

            return Schedule(enable, scheduleDays)
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Schedule> = Creator()
    }
}
