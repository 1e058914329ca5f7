/*
 * Holds the ids for one writing post card: background, VIP icon, and text colours for the title,
 * the creation time label and value, the view count label and value, and the source URL. Each
 * field is an int written and read by position through Parcel, which lets CommunityWritingStyle
 * embed this card inline in its own parcel stream.
 */
package com.privovio.community.style.writing.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.Keep
import com.privovio.integration.R

@Keep
data class WritingPostCardStyle(
    @AttrRes val backgroundColor: Int = R.color.community_cardbg,
    val vipIcon: Int = R.drawable.community_vip_only,
    @AttrRes val titleTextColor: Int = R.color.community_wordlight,
    @AttrRes val createTimeInfoTextColor: Int = R.color.community_wordlight,
    @AttrRes val createTimeTextColor: Int = R.color.community_wordlight,
    @AttrRes val viewCountInfoTextColor: Int = R.color.community_wordlight,
    @AttrRes val viewCountTextColor: Int = R.color.community_wordlight,
    @AttrRes val sourceUrlTextColor: Int = R.color.community_more
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes eight ints in declaration order, and CREATOR must read exactly eight back, since
     * CommunityWritingStyle writes this data inline with no length marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        dest.writeInt(vipIcon)
        dest.writeInt(titleTextColor)
        dest.writeInt(createTimeInfoTextColor)
        dest.writeInt(createTimeTextColor)
        dest.writeInt(viewCountInfoTextColor)
        dest.writeInt(viewCountTextColor)
        // sourceUrlTextColor is the last int written, and its default is community_more, unlike
        // the other text colours, which default to community_wordlight.
        dest.writeInt(sourceUrlTextColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WritingPostCardStyle> {
            // Reads eight ints by position: background, VIP icon, title, creation time label,
            // creation time, view count label, view count, source URL.
            override fun createFromParcel(parcel: Parcel): WritingPostCardStyle = WritingPostCardStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            // Array slots start null until Parcel fills them.
            override fun newArray(size: Int): Array<WritingPostCardStyle?> = arrayOfNulls(size)
        }
    }
}
