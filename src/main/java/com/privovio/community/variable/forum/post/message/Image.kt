/*
 * Image holds remote URLs and optional local Uris for one picture, and moves across Android
 * Parcels by writing its four fields in a fixed order that createFromParcel reads back in the same
 * order. Its Builder turns an Article or Comment into an Image only when contentImage has text,
 * and uses that one URL for both the full image and the thumbnail.
 */
package com.privovio.community.variable.forum.post.message

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.Comment

data class Image(
    val imageUrl: String?,
    val thumbnailImageUrl: String?,
    var filePath: Uri? = null,
    val thumbnailPath: Uri? = null
): Parcelable {
    companion object CREATOR: Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // The read order must match writeToParcel, which writes two strings and then two Uris.
            // Reordering either side would put values into the wrong fields.
            return Image(
                imageUrl = parcel.readString(),
                thumbnailImageUrl = parcel.readString(),
                filePath = parcel.readParcelable<Uri>(Image::class.java.classLoader),
                thumbnailPath = parcel.readParcelable<Uri>(Image::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(thumbnailImageUrl)
        parcel.writeParcelable(filePath, flags)
        parcel.writeParcelable(thumbnailPath, flags)
    }

    class Builder {
        fun build(article: Article?): Image? {
            if (article == null) return null
            return article
                .contentImage
                .takeIf { it.isNullOrBlank().not() }
                ?.let {
                    // Both URL fields get the same contentImage value, and filePath and
                    // thumbnailPath stay null. A null article, or a contentImage that is null,
                    // empty or only whitespace, gives null instead.
                    Image(article.contentImage, article.contentImage)
                }
        }

        fun build(comment: Comment?): Image? {
            if (comment == null) return null
            return comment
                .contentImage
                .takeIf { it.isNullOrBlank().not() }
                ?.let {
                    Image(comment.contentImage, comment.contentImage)
                }
        }
    }
}
