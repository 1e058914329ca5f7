/*
 * Bundles the writing page's background colour with a nested skeleton style and post card style
 * into one Parcelable. writeToParcel writes the colour int, then calls each nested style's own
 * writeToParcel on the same Parcel. CREATOR reads them back in that order through the nested
 * CREATORs.
 */
package com.privovio.community.style.writing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.integration.R

@Keep
data class CommunityWritingStyle(
    val backgroundColor: Int = R.color.community_cardbg,
    // 骨架只顯示 6 張卡片，其餘沿用預設值
    val skeletonStyle: SkeletonStyle = SkeletonStyle(skeletonCount = 6),
    val cardStyle: WritingPostCardStyle = WritingPostCardStyle()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        // Nested styles are written inline, with no length prefix, so each nested reader must
        // consume exactly what its writer wrote or every later field shifts.
        skeletonStyle.writeToParcel(dest, flags)
        cardStyle.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityWritingStyle> {
            // Read order must match writeToParcel: the int first, then SkeletonStyle, then
            // WritingPostCardStyle, each nested reader taking its own share of the stream.
            override fun createFromParcel(parcel: Parcel): CommunityWritingStyle = CommunityWritingStyle(
                parcel.readInt(),
                SkeletonStyle.CREATOR.createFromParcel(parcel),
                WritingPostCardStyle.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<CommunityWritingStyle?> = arrayOfNulls(size)
        }
    }
}
