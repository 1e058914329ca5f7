/*
 * PostMessage bundles a post's text, optional images, optional video and a mutable hasExpanded
 * flag. Its Builder fills one from an Article or Comment through Image.Builder and Video.Builder,
 * so it holds at most one image. Parceling writes a 0/1 presence marker before each nullable part,
 * so createFromParcel can tell null from present, and type sorts each message into one of three
 * kinds.
 */
package com.privovio.community.variable.forum.post.message

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.Comment

data class PostMessage(
    val text: String?,
    var hasExpanded: Boolean = false,
    val images: List<Image>?,
    val video: Video?
) : Parcelable {
    enum class Type {
        Text,
        Images,
        Video
    }

    companion object CREATOR : Parcelable.Creator<PostMessage> {
        override fun createFromParcel(parcel: Parcel): PostMessage {
            return PostMessage(
                text = parcel.readString(),
                hasExpanded = parcel.readInt() != 0,
                images = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    MutableList(size) {
                        Image.CREATOR.createFromParcel(parcel)
                    }
                } else {
                    null
                },
                video = if (parcel.readInt() != 0) {
                    Video.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<PostMessage?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(if (hasExpanded) 1 else 0)
        // After the text and the 0/1 flag, images go out as marker, size and entries, then video
        // as marker and fields. createFromParcel must read them in exactly this sequence.
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
    }

    // A video takes precedence over images; anything else is shown as text.
    val type: Type
        get() {
            val isTextEmpty = text.isNullOrBlank()
            val isImagesEmpty = images.isNullOrEmpty()
            // With no video, no images and blank text, the result is still Text, so every message
            // gets one of the three kinds. For example, the text "hi" with one image gives Images.
            return when {
                video != null -> Type.Video
                !isImagesEmpty -> Type.Images
                !isTextEmpty -> Type.Text
                else -> Type.Text
            }
        }

    class Builder {
        /**
         * Both builders are created on the first build call and reused for later calls on the same
         * Builder.
         */
        private val imageBuilder by lazy {
            Image.Builder()
        }

        private val videoBuilder by lazy {
            Video.Builder()
        }

        fun build(article: Article?): PostMessage? {
            if (article == null) return null
            // images becomes a one-element list when the source has a non-blank contentImage and
            // is otherwise null, while hasExpanded starts as false.
            return PostMessage(
                text = article.content,
                images = imageBuilder
                    .build(article)
                    ?.let {
                        listOf(it)
                    },
                video = videoBuilder.build(article)
            )
        }

        fun build(comment: Comment?): PostMessage? {
            if (comment == null) return null
            return PostMessage(
                text = comment.content,
                images = imageBuilder
                    .build(comment)
                    ?.let {
                        listOf(it)
                    },
                video = videoBuilder.build(comment)
            )
        }
    }
}
