/*
 * Carries a unit's root, course and next-course identifiers plus a last-unit flag across Android
 * components by flattening them into a Parcel and rebuilding them in the same field order. The
 * nullable next-course id is written as a presence flag followed by the value, so writeToParcel
 * and createFromParcel must change together.
 */
package com.privovio.android_littleschoollibrary.ui.unit

import android.os.Parcel
import android.os.Parcelable

class UnitActivityInfo(
    val rootId:Int,
    val rootName:String,
    val rootDomainName:String,
    val courseId: Int,
    val courseName: String,
    val nextCourseId:Int?,
    val nextCourseName:String?,
    val isLastUnit:Boolean
) : Parcelable {
    override fun describeContents()=0

    override fun writeToParcel(dest: Parcel, flags:Int) {
        dest.writeInt(rootId)
        dest.writeString(rootName)
        dest.writeString(rootDomainName)
        dest.writeInt(courseId)
        dest.writeString(courseName)
        // The else branch writes the flag 1 before yielding the id, so a non-null id produces two
        // ints (1, id) while null produces a single 0; createFromParcel reads the flag first and
        // reads the id only when the flag is non-zero.
        dest.writeInt(if(nextCourseId==null){0}else{
            dest.writeInt(1)
            nextCourseId})
        dest.writeString(nextCourseName)
        dest.writeInt(if(isLastUnit){1}else{0})
    }

    companion object CREATOR : Parcelable.Creator<UnitActivityInfo> {
        override fun createFromParcel(parcel: Parcel): UnitActivityInfo {
            // Reads must follow the write order exactly; the three always-written strings are
            // asserted with !!, while the next-course name may come back null.
            return UnitActivityInfo(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    (if (parcel.readInt() == 0){null}else{parcel.readInt()}),
                    parcel.readString(),
                    (if (parcel.readInt() == 0){false}else{true}))
        }

        override fun newArray(size: Int): Array<UnitActivityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
