/*
 * Lets a writing's id and URL travel inside an Android Bundle by flattening them into a Parcel.
 * The id is written as a long and the URL as a string, and Creator reads them in that order.
 * CREATOR is the static field the platform looks up to rebuild instances.
 */
package com.privovio.community.page.writingdetail.data

import android.os.Parcel
import android.os.Parcelable

internal data class WritingDetailBundle(
    val id: Long,
    val url: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<WritingDetailBundle> {
        override fun createFromParcel(parcel: Parcel): WritingDetailBundle {
            return WritingDetailBundle(
                id = parcel.readLong(),
                url = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WritingDetailBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WritingDetailBundle> = Creator()
    }
}
