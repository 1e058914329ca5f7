/*
 * Holds which community tabs are shown, which tab starts selected and a promoteVideo value, and
 * passes them through a Parcel: writeToParcel emits six flag ints, then selectedIdx, then a long,
 * and CREATOR reads them back in exactly that order.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable

/**
 * @param isShowForum 是否顯示貼文
 * @param isShowPhoto 是否顯示相簿
 * @param isShowWriting 是否顯示文章
 * @param isShowVideo 是否顯示影音
 * @param isShowLiveStream 是否顯示直播
 * @param isShowCourse 是否顯示課程
 * @param selectedIdx 產生出來的tab會按照上述給訂的先後順序排列, 選擇預設要顯示哪個tab
 */
data class CommunityTabSelect(
    val isShowForum: Boolean = true,
    val isShowPhoto: Boolean = true,
    val isShowWriting: Boolean = true,
    val isShowVideo: Boolean = true,
    val isShowLiveStream: Boolean = true,
    val isShowCourse: Boolean = true,
    val selectedIdx: Int = 0,
    val promoteVideo: Long = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunityTabSelect> =
            object : Parcelable.Creator<CommunityTabSelect> {
                override fun createFromParcel(parcel: Parcel): CommunityTabSelect {
                    // Any nonzero int becomes true, matching the 1 or 0 written per flag;
                    // reordering these reads would shift every field.
                    return CommunityTabSelect(
                        isShowForum = parcel.readInt() != 0,
                        isShowPhoto = parcel.readInt() != 0,
                        isShowWriting = parcel.readInt() != 0,
                        isShowVideo = parcel.readInt() != 0,
                        isShowLiveStream = parcel.readInt() != 0,
                        isShowCourse = parcel.readInt() != 0,
                        selectedIdx = parcel.readInt(),
                        promoteVideo = parcel.readLong(),
                    )
                }

                override fun newArray(size: Int): Array<CommunityTabSelect?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go out as ints, 1 for true and 0 for false, so the defaults write 1 six times,
        // then 0 and 0L.
        parcel.writeInt(if (isShowForum) 1 else 0)
        parcel.writeInt(if (isShowPhoto) 1 else 0)
        parcel.writeInt(if (isShowWriting) 1 else 0)
        parcel.writeInt(if (isShowVideo) 1 else 0)
        parcel.writeInt(if (isShowLiveStream) 1 else 0)
        parcel.writeInt(if (isShowCourse) 1 else 0)
        parcel.writeInt(selectedIdx)
        // promoteVideo is the only long and must stay last, since createFromParcel reads it with
        // readLong after selectedIdx.
        parcel.writeLong(promoteVideo)
    }
}
