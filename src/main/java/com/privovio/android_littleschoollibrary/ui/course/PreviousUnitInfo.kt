/*
 * Parcelable record of a unit's root id, its own id and name, and the id of the unit before it,
 * passed between Android components.
 */
package com.privovio.android_littleschoollibrary.ui.course

import android.os.Parcel
import android.os.Parcelable

class PreviousUnitInfo(
    val rootId: Int,
    val courseId: Int,
    val courseName: String,
    val previousCourseId: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rootId)
        dest.writeInt(courseId)
        dest.writeString(courseName)
        dest.writeInt(previousCourseId)
    }

    companion object CREATOR : Parcelable.Creator<PreviousUnitInfo> {

        override fun createFromParcel(parcel: Parcel): PreviousUnitInfo {

            // Reads fields in write order; courseName is non-null, so a null string in the parcel
            // throws here.
            return PreviousUnitInfo(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<PreviousUnitInfo>(size)
    }
}
