/*
 * Forum page header that Android can pass through a Parcel, holding promotions, an announcement
 * and a profile image URL. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: promotions first, then the announcement, then the profile image URL.
 */
package com.privovio.community.variable.forum.promotion

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.ForumViewData

/**
 * 包含 [promotions]、[announcement]、[profileImageUrl]
 */
data class ForumPageHeader(
    val promotions: List<ForumPromotion> = emptyList(),
    val announcement: String? = null,
    val profileImageUrl: String? = null,
) : Parcelable, ForumViewData {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many promotions to read back, and each
        // promotion is written inline in its own parcel layout.
        parcel.writeInt(promotions.size)
        for (promotion in promotions) {
            promotion.writeToParcel(parcel, flags)
        }

        parcel.writeString(announcement)
        parcel.writeString(profileImageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ForumPageHeader> {
        override fun createFromParcel(parcel: Parcel) = ForumPageHeader(
            mutableListOf<ForumPromotion>().apply {
                // Reading the count first makes the two string reads that follow start right after
                // the last promotion.
                val size = parcel.readInt()
                repeat(size) {
                    add(ForumPromotion.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ForumPageHeader>(size)
    }

}
