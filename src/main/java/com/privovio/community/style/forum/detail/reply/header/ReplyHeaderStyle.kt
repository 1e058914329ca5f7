/*
 * Holds four color resource IDs for the header of a first-level reply and lets the set travel
 * through a Parcel. By default every field uses the same light word color. writeToParcel writes
 * the IDs as four ints, and Creator.createFromParcel reads them back by position into the
 * constructor, so both must keep the same field order.
 */
package com.privovio.community.style.forum.detail.reply.header

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.integration.R

/**
 * 第一層 reply  header 配置
 *
 * @property nameTextColor 暱稱
 * @property rankingIconTintColor 等級
 * @property rankingTextColor 等級說明文字
 * @property timeTextColor 發文時間
 */
data class ReplyHeaderStyle(
    @ColorRes val nameTextColor: Int = R.color.community_wordlight,
    @ColorRes val rankingIconTintColor: Int = R.color.community_wordlight,
    @ColorRes val rankingTextColor: Int = R.color.community_wordlight,
    @ColorRes val timeTextColor: Int = R.color.community_wordlight
) : Parcelable {

    /**
     * The order of these writes is the parcel layout: name, ranking icon tint, ranking text, then
     * time.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nameTextColor)
        dest.writeInt(rankingIconTintColor)
        dest.writeInt(rankingTextColor)
        dest.writeInt(timeTextColor)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ReplyHeaderStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyHeaderStyle {
            return ReplyHeaderStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ReplyHeaderStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyHeaderStyle> = Creator()
    }
}
