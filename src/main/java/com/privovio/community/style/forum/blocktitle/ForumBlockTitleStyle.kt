/*
 * Holds a forum block title's text color, background color and fold-arrow drawable as resource
 * ids, and flattens them to a Parcel as three ints. CommunityForumStyle writes and reads it inline
 * within its own parcel, so this three-int layout must stay in step with createFromParcel.
 */
package com.privovio.community.style.forum.blocktitle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.integration.R

/**
 * 區塊標題風格狀態
 *
 * @property titleTextColor 標題文字顏色
 * @property backgroundColor 背景顏色
 * @property foldArrow 收合箭頭圖示
 */
data class ForumBlockTitleStyle(
    @ColorRes
    val titleTextColor:Int = R.color.community_forum_post_header_post_write_hint_textColor,
    @ColorRes
    val backgroundColor:Int = R.color.community_forum_post_divider_color,
    @DrawableRes
    val foldArrow:Int = R.drawable.ic_baseline_keyboard_arrow_down_24
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the title color, then the background color, then the arrow drawable id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(foldArrow)
    }

    companion object{
        @JvmField
        val CREATOR = object :Parcelable.Creator<ForumBlockTitleStyle>{
            // All three values are plain ints, so reading them in a different order than they were
            // written would silently swap them rather than fail.
            override fun createFromParcel(parcel: Parcel): ForumBlockTitleStyle {
                return ForumBlockTitleStyle(
                    titleTextColor = parcel.readInt(),
                    backgroundColor = parcel.readInt(),
                    foldArrow = parcel.readInt()
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ForumBlockTitleStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
