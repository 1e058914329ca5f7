/*
 * Carries a list of integer tags across Android Parcels by writing the count and then each value,
 * and reading them back in the same order.
 */
package com.privovio.community.page.video

import android.os.Parcel
import android.os.Parcelable

data class VideoTags(
    val tagList: List<Int>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tagList.size)
        tagList.forEach {
            dest.writeInt(it)
        }
    }

    class Creator : Parcelable.Creator<VideoTags> {
        override fun createFromParcel(source: Parcel): VideoTags {
            // The count must be read first. For tags [3, 7] the parcel holds 2, 3, 7, so two reads
            // follow.
            val size = source.readInt()
            val list = ArrayList<Int>(size)
            repeat(size) {
                list.add(source.readInt())
            }
            return VideoTags(
                tagList = list
            )
        }

        override fun newArray(size: Int): Array<VideoTags?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTags> = Creator()
    }
}
