/*
 * Describes the like control in a reply footer: an icon drawable id, plus color ids for the
 * not-liked and liked states. The three ints are written and read in declaration order. This is
 * the last block ReplyCardStyle reads.
 */
package com.privovio.community.style.forum.detail.reply.footer

import android.os.Parcel
import android.os.Parcelable
import com.privovio.integration.R

/**
 * 推文Footer元件樣式
 * @param likeIcon 按讚Icon樣式
 * @param likeNonActiveColor 沒按讚時圖片和文字
 * @param likeActiveColor 按讚時圖片和文字
 */
data class ReplyFooterStyle(
    val likeIcon: Int = R.drawable.community_ic_post_like,
    val likeNonActiveColor: Int = R.color.community_forum_post_footer_share_tint_color,
    val likeActiveColor: Int = R.color.community_wordlight
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(likeIcon)
        dest.writeInt(likeNonActiveColor)
        // All three values are plain ints, so any mismatch between this order and the reads goes
        // unnoticed and yields wrong resources.
        dest.writeInt(likeActiveColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReplyFooterStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyFooterStyle {
            // The first read becomes likeIcon, the second likeNonActiveColor and the third
            // likeActiveColor.
            return ReplyFooterStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReplyFooterStyle?> {
            // Slots start as null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyFooterStyle> = Creator()
    }

}
