/*
 * Holds the resource ids and nested styles for a forum post detail page, each with a default, and
 * lets the whole set travel through an Android Parcel. writeToParcel writes the fields in one
 * fixed order: resource ids as plain ints, and nested styles by writing themselves inline.
 * Creator.createFromParcel reads them back in that same order. Any new field must be written and
 * read at the same position in both methods, or every later value shifts.
 */
package com.privovio.community.style.forum.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.integration.R

/**
 * Every Int field is a resource id, not a resolved color or string. The four nested style objects
 * are themselves Parcelable and are rebuilt through their own CREATOR.
 */
data class ForumPostDetailStyle(
    /**
     * Page 背景顏色
     */
    @DrawableRes
    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,

    /**
     * Page 標題
     */
    @StringRes
    val title: Int = R.string.community_page_name,

    /**
     * Page 標題文字顏色
     */
    @ColorRes
    val titleTextColor: Int = R.color.community_wordlight,

    /**
     * Page 返回 icon
     */
    @DrawableRes val backIcon: Int = R.drawable.community_ic_back,

    /**
     * 文章 card 樣式
     */
    val postCardStyle: ForumPostCardStyle = ForumPostCardStyle(),

    /**
     * 留言card 樣式
     */
    val replyCardStyle: ReplyCardStyle = ReplyCardStyle(),

    /**
     * 輸入框樣式
     */
    val editTextStyle: EditTextStyle = EditTextStyle(),

    /**
     * 輸入框後方空間背景顏色
     */
    @DrawableRes
    @ColorRes
    val editSpaceBackgroundColor: Int = R.color.community_stock,

    /**
     * 發送按鈕 icon
     */
    @DrawableRes val sendIcon: Int = R.drawable.community_ic_send,

    /**
     * 發送按鈕 tint color
     */
    @ColorRes val sendIconTintColor: Int = R.color.community_theme,

    /**
     * 要發送的照片 icon
     */
    @DrawableRes val photoIcon: Int = R.drawable.community_ic_photo,

    /**
     * 要發送的照片 card style
     */
    val sendPhotoCardStyle: SendPhotoCardStyle = SendPhotoCardStyle(),

    /**
     * 操作列背景色
     */
    @DrawableRes
    @ColorRes
    val moreActionBackgroundColor: Int =
        R.color.community_forum_post_divider_color,

    /**
     * 操作列文字顏色
     */
    @DrawableRes
    @ColorRes
    val moreActionTextColor: Int =
        R.color.community_forum_post_header_post_write_hint_textColor
) : Parcelable {

    /**
     * Returns 0, so no special content flags are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // A Parcel stores no field names, so this order is the only contract with
        // createFromParcel. Swapping two writes would silently swap values, for example title and
        // titleTextColor.
        dest.writeInt(backgroundColor)
        dest.writeInt(title)
        dest.writeInt(titleTextColor)
        dest.writeInt(backIcon)
        // Nested styles write straight into the same parcel with no length or null marker, so the
        // reader must call that style's CREATOR at exactly this point.
        postCardStyle.writeToParcel(dest, flags)
        replyCardStyle.writeToParcel(dest, flags)
        editTextStyle.writeToParcel(dest, flags)
        dest.writeInt(editSpaceBackgroundColor)
        dest.writeInt(sendIcon)
        dest.writeInt(sendIconTintColor)
        dest.writeInt(photoIcon)
        sendPhotoCardStyle.writeToParcel(dest, flags)
        dest.writeInt(moreActionBackgroundColor)
        dest.writeInt(moreActionTextColor)
    }

    class Creator : Parcelable.Creator<ForumPostDetailStyle> {
        /**
         * Returns an array of the given size filled with nulls; a size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<ForumPostDetailStyle?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ForumPostDetailStyle {
            // Kotlin evaluates named arguments in the order they are written, so these reads run
            // top to bottom and match the write order.
            return ForumPostDetailStyle(
                backgroundColor = parcel.readInt(),
                title = parcel.readInt(),
                titleTextColor = parcel.readInt(),
                backIcon = parcel.readInt(),
                postCardStyle = ForumPostCardStyle.CREATOR.createFromParcel(parcel),
                replyCardStyle = ReplyCardStyle.CREATOR.createFromParcel(parcel),
                editTextStyle = EditTextStyle.CREATOR.createFromParcel(parcel),
                editSpaceBackgroundColor = parcel.readInt(),
                sendIcon = parcel.readInt(),
                sendIconTintColor = parcel.readInt(),
                photoIcon = parcel.readInt(),
                sendPhotoCardStyle = SendPhotoCardStyle.CREATOR.createFromParcel(parcel),
                moreActionBackgroundColor = parcel.readInt(),
                moreActionTextColor = parcel.readInt()
            )
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ForumPostDetailStyle> = Creator()
    }
}
