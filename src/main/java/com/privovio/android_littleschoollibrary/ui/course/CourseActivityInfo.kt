/*
 * Carries a root id and an optional Uri between Android components as a Parcelable;
 * createFromParcel must read fields in the order writeToParcel writes them.
 */
package com.privovio.android_littleschoollibrary.ui.course

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class CourseActivityInfo(
    val rootId: Int,
    val uri: Uri? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rootId)
        dest.writeParcelable(uri, flags)
    }

    companion object CREATOR : Parcelable.Creator<CourseActivityInfo> {

        override fun createFromParcel(parcel: Parcel): CourseActivityInfo {

            // Reads the Int first and then the Uri, matching the write order; a null uri comes
            // back as null.
            return CourseActivityInfo(parcel.readInt(), parcel.readParcelable<Uri>(CourseActivityInfo::class.java.classLoader))
        }

        override fun newArray(size: Int) = arrayOfNulls<CourseActivityInfo>(size)
    }


}
