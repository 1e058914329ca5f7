/*
 * Parcelable forum view item for a block's title name with two visibility flags. It uses the same
 * parcel layout as AnnouncementBlockTitle: the name, then two int flags. The constructor and
 * writeToParcel must keep that order in step.
 */
package com.privovio.community.variable.forum.post

import android.os.Parcel
import android.os.Parcelable

/**
 * 看板名稱
 */
data class BlockTitle(
    val titleName: String,
    var isShowAnnouncement:Boolean=true,
    var isShowTitle:Boolean=true
) : Parcelable, ForumViewData {
    /**
     * Reads the name and the flags in write order. Any nonzero int becomes true.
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
     * The CREATOR companion is the factory Android uses to rebuild this type from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BlockTitle> {
        override fun createFromParcel(parcel: Parcel): BlockTitle {
            return BlockTitle(parcel)
        }

        override fun newArray(size: Int): Array<BlockTitle?> {
            return arrayOfNulls(size)
        }
    }
}
