/*
 * Describes a card in the forum post list: a background color resource plus nested header, content
 * and footer styles. writeToParcel writes the background int and then has each nested style append
 * its own fields to the same Parcel. Creator reads them back in that order, so each nested reader
 * must consume exactly what its writer appended, or the next style starts at the wrong position.
 */
package com.privovio.community.style.forum.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.style.forum.post.content.PostContentStyle
import com.privovio.community.style.forum.post.footer.PostFooterStyle
import com.privovio.community.style.forum.post.header.PostHeaderStyle
import com.privovio.integration.R
import kotlinx.parcelize.parcelableCreator

/**
 * 文章列表 Card style
 *
 * @property backgroundColor 背景色
 * @property headerStyle header style
 * @property contentStyle 內容
 * @property footerStyle footer style
 */
data class ForumPostCardStyle(
        @ColorRes val backgroundColor: Int = R.color.community_cardbg,
        val headerStyle: PostHeaderStyle = PostHeaderStyle(),
        val contentStyle: PostContentStyle = PostContentStyle(),
        val footerStyle: PostFooterStyle = PostFooterStyle()
    ) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        // Nested styles are appended inline with no length prefix, so reordering these three calls
        // without also reordering the reads in createFromParcel would misread every later field.
        headerStyle.writeToParcel(dest, flags)
        contentStyle.writeToParcel(dest, flags)
        footerStyle.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ForumPostCardStyle> {
        override fun createFromParcel(parcel: Parcel): ForumPostCardStyle {
            return ForumPostCardStyle(
                parcel.readInt(),
                parcelableCreator<PostHeaderStyle>().createFromParcel(parcel),
                PostContentStyle.CREATOR.createFromParcel(parcel),
                parcelableCreator<PostFooterStyle>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ForumPostCardStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForumPostCardStyle> = Creator()
    }
}
