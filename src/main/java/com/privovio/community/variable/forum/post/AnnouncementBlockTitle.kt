/*
 * Parcelable forum view item holding an announcement title name and two visibility flags.
 * writeToParcel writes the name, the announcement flag, then the title flag. The private
 * constructor reads them back in that same order. The flags travel as ints, 1 or 0, and come back
 * true for any nonzero value.
 */
package com.privovio.community.variable.forum.post

import android.os.Parcel
import android.os.Parcelable

/**
 * 公告
 */
data class AnnouncementBlockTitle(
    val titleName: String,
    var isShowAnnouncement:Boolean=true,
    var isShowTitle:Boolean=true
) : Parcelable, ForumViewData {
    /**
     * Reads in exactly the order writeToParcel writes. The !! throws only if the parcel holds a
     * null string where the name should be.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()!=0,
        parcel.readInt()!=0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titleName)
        parcel.writeInt(if (isShowAnnouncement) 1 else 0)
        parcel.writeInt(if (isShowTitle) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR is what lets Android's Parcelable machinery find this factory.
     */
    companion object CREATOR : Parcelable.Creator<AnnouncementBlockTitle> {
        override fun createFromParcel(parcel: Parcel): AnnouncementBlockTitle {
            return AnnouncementBlockTitle(parcel)
        }

        override fun newArray(size: Int): Array<AnnouncementBlockTitle?> {
            return arrayOfNulls(size)
        }
    }
}
