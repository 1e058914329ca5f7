/*
 * Bundles a reply card's background color resource id with its header, content and footer styles
 * so the whole look can travel through a Parcel. writeToParcel writes the background int, then has
 * each nested style write itself into the same parcel. Creator reads them back in that same order,
 * so the write and read sides must change together.
 */
package com.privovio.community.style.forum.detail.reply

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.style.forum.detail.reply.content.ReplyContentStyle
import com.privovio.community.style.forum.detail.reply.footer.ReplyFooterStyle
import com.privovio.community.style.forum.detail.reply.header.ReplyHeaderStyle
import com.privovio.integration.R

/**
 *
 * @param backgroundColor 卡片背景色
 * @param headerStyle 推文Header元件樣式
 * @param contentStyle 推文Content元件樣式
 * @param footerStyle 推文Footer元件樣式
 */
data class ReplyCardStyle(
    val backgroundColor: Int = R.color.community_cardbg,
    val headerStyle: ReplyHeaderStyle = ReplyHeaderStyle(),
    val contentStyle: ReplyContentStyle = ReplyContentStyle(),
    val footerStyle: ReplyFooterStyle = ReplyFooterStyle()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        // The nested styles write straight into this parcel with no length or marker, so each
        // nested createFromParcel must read exactly what its writeToParcel wrote, or every later
        // field shifts.
        headerStyle.writeToParcel(dest, flags)
        contentStyle.writeToParcel(dest, flags)
        footerStyle.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        // Returning 0 flags no special objects such as file descriptors in the written contents.
        return 0
    }

    class Creator : Parcelable.Creator<ReplyCardStyle> {
        override fun createFromParcel(parcel: Parcel): ReplyCardStyle {
            // Reads follow the write order: background int, then header, content and footer
            // through their CREATOR objects on the same parcel.
            return ReplyCardStyle(
                parcel.readInt(),
                ReplyHeaderStyle.CREATOR.createFromParcel(parcel),
                ReplyContentStyle.CREATOR.createFromParcel(parcel),
                ReplyFooterStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReplyCardStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplyCardStyle> = Creator()
    }

}
