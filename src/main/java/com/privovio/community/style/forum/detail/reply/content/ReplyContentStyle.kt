/*
 * Holds the resource ids for a reply's body text color and link color. Both are written and read
 * back as two ints in declaration order.
 */
package com.privovio.community.style.forum.detail.reply.content

import android.os.Parcel
import android.os.Parcelable
import com.privovio.integration.R

/**
 * 推文Content元件樣式
 * @param contentTextColor 內文顏色
 * @param hyperlinkColor 連結文字顏色
 */
data class ReplyContentStyle(
    val contentTextColor: Int = R.color.community_wordlight,
    val hyperlinkColor: Int = R.color.community_theme
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(contentTextColor)
        // Order matters: createFromParcel assigns the first int to contentTextColor.
        // ReplyCardStyle reads this block between the header and footer blocks.
        dest.writeInt(hyperlinkColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReplyContentStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyContentStyle {
            // Arguments are positional, so swapping these reads would swap the two colors without
            // any error.
            return ReplyContentStyle(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReplyContentStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyContentStyle> = Creator()
    }

}
