/*
 * Video describes a clip by URL, an optional thumbnail, a width and a height, and parcels these
 * four fields in a fixed order that createFromParcel reads back. Its Builder makes a Video from an
 * Article or Comment only when contentVideoUrl has text.
 */
package com.privovio.community.variable.forum.post.message

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.Comment

data class Video(
    val videoUrl: String,
    val thumbnailImageUrl: String?,
    val width: Int,
    val height: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
        parcel.writeString(thumbnailImageUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    class Builder {
        fun build(article: Article?): Video? {
            return article
                ?.contentVideoUrl
                ?.takeIf { it.isNullOrBlank().not() }
                ?.let {
                    // Width and height are always 100 and no thumbnail is set. A null source, or a
                    // URL that is null or blank, yields null.
                    Video(
                        videoUrl = it,
                        thumbnailImageUrl = null,
                        width = 100,
                        height = 100
                    )
                }
        }

        fun build(comment: Comment?): Video? {
            return comment
                ?.contentVideoUrl
                ?.takeIf { it.isNullOrBlank().not() }
                ?.let {
                    // This branch works the same way as the Article branch, reading
                    // contentVideoUrl from the comment.
                    Video(
                        videoUrl = it,
                        thumbnailImageUrl = null,
                        width = 100,
                        height = 100
                    )
                }
        }
    }
}
