/*
 * Holds the resource IDs used to render a post's body: the text color, a string resource for the
 * read-more label shown when text is collapsed, that label's color, and the hyperlink color. It
 * parcels them as four ints, written and read in declaration order.
 */
package com.privovio.community.style.forum.post.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.privovio.integration.R

/**
 * post 內容
 */
data class PostContentStyle(
        /**
         * 文章內容web 內容文字顏色
         */
        @ColorRes val contentTextColor: Int = R.color.community_wordlight,

        /**
         * 文章內容文字為超出文字收合 read more
         */
        @StringRes val readMoreText: Int = R.string.community_forum_read_more_text,

        /**
         * 文章內容收合文字文字顏色
         */
        @ColorRes val readMoreTextColor: Int = R.color.community_wordlight,

        /**
         * web 連結文字顏色
         */
        @ColorRes val hyperlinkColor: Int = R.color.community_theme
    ) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(contentTextColor)
        // readMoreText is a string resource ID, not a color, but it travels as a plain int and
        // takes the second slot in both the write and the read.
        dest.writeInt(readMoreText)
        dest.writeInt(readMoreTextColor)
        dest.writeInt(hyperlinkColor)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PostContentStyle> {
        /**
         * The reads map to constructor parameters by position, so a field added to the class needs
         * a matching write and read at the same place.
         */
        override fun createFromParcel(parcel: Parcel): PostContentStyle {
            return PostContentStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostContentStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostContentStyle> = Creator()
    }
}
