/*
 * Promotion item for the forum page, built from a backend Article by Builder and carried between
 * Android components as a Parcelable. writeToParcel and createFromParcel handle the same fields in
 * the same order, with the header nested through PostHeader's own parcel methods. Any field added
 * must be added to both methods at the same position.
 */
package com.privovio.community.variable.forum.promotion

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.variable.forum.post.head.PostHeader
import java.util.Calendar

data class ForumPromotion(
    val id: Long,
    val header: PostHeader,
    val imageUrl: String?,
    val type: Type,
    val title: String,
    val createTime: Calendar,
    val updateTime: Calendar,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ForumPromotion> {
        override fun createFromParcel(parcel: Parcel): ForumPromotion {
            return ForumPromotion(
                id = parcel.readLong(),
                header = PostHeader.CREATOR.createFromParcel(parcel),
                imageUrl = parcel.readString(),
                type = Type.valueOf(parcel.readString()!!),
                title = parcel.readString()!!,
                createTime = parcel.readSerializable() as Calendar,
                updateTime = parcel.readSerializable() as Calendar
            )
        }

        override fun newArray(size: Int): Array<ForumPromotion?> {
            return arrayOfNulls(size)
        }
    }

    class Builder(private val article: Article) {

        private val headerBuilder: PostHeader.Builder by lazy { PostHeader.Builder() }

        /**
         * Returns null when the article has no id or no createTime, or when PostHeader.Builder
         * yields no header; otherwise the promotion it builds is always an ANNOUNCEMENT.
         */
        fun build(): ForumPromotion? =
            article.articleId?.let { id ->
                headerBuilder.build(article)?.let { header ->
                    article.createTime?.let { createTime ->
                        // create and update time share the same instance
                        val time = Calendar.getInstance().apply {
                            // createTime is read as epoch milliseconds; for example, 1000 gives a
                            // time one second after the epoch.
                            timeInMillis = createTime
                        }
                        ForumPromotion(
                            id = id,
                            header = header,
                            imageUrl = article.contentImage ?: "",
                            type = ForumPromotion.Type.ANNOUNCEMENT,
                            title = article.content ?: "",
                            createTime = time,
                            updateTime = time,
                        )
                    }
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        header.writeToParcel(parcel, flags)
        parcel.writeString(imageUrl)
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeSerializable(createTime)
        parcel.writeSerializable(updateTime)
    }

    enum class Type {
        ANNOUNCEMENT
    }
}
