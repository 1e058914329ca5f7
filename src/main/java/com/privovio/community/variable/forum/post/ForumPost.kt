/*
 * Forum post model, plus a Builder that turns a backend Article into a post or null. Parceling
 * writes the id, both Calendars as Serializable, and the header, message and footer inline. The
 * announcement flag comes last. The private constructor reads the parcel back in the same order,
 * so both sides must change together. The Builder needs an article id, a creation time and a
 * non-null header, message and footer.
 */
package com.privovio.community.variable.forum.post

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 討論區文章model
 */
data class ForumPost(
    val id: Long,
    val createTime: Calendar,
    val updateTime: Calendar,
    val header: PostHeader,
    val message: PostMessage,
    val footer: PostFooter,
    val isAnnouncement: Boolean = false
) : Parcelable, ForumViewData {
    /**
     * Nested parts are read by calling their creators directly on the same parcel. Each must
     * consume exactly what its own writeToParcel wrote, or every later field shifts.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readSerializable() as Calendar,
        parcel.readSerializable() as Calendar,
        PostHeader.createFromParcel(parcel),
        PostMessage.createFromParcel(parcel),
        PostFooter.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeSerializable(createTime)
        parcel.writeSerializable(updateTime)
        // Nested parts are written inline rather than through writeParcelable, so no class name is
        // stored. This matches the direct createFromParcel calls on the read side.
        header.writeToParcel(parcel, flags)
        message.writeToParcel(parcel, flags)
        footer.writeToParcel(parcel, flags)
        parcel.writeInt(if (isAnnouncement) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForumPost> {
        override fun createFromParcel(parcel: Parcel): ForumPost {
            return ForumPost(parcel)
        }

        override fun newArray(size: Int): Array<ForumPost?> {
            return arrayOfNulls(size)
        }
    }

    internal class Builder {
        /**
         * The lazy sub-builders are created on the first build and reused by later builds on the
         * same Builder instance.
         */
        private val headerBuilder by lazy { PostHeader.Builder() }
        private val footerBuilder by lazy { PostFooter.Builder() }
        private val messageBuilder by lazy { PostMessage.Builder() }

        /**
         * Returns null for a null article, a missing articleId or createTime, or any sub-builder
         * returning null.
         */
        fun build(response: Article?, isAnnouncement: Boolean = false): ForumPost? {
            return if (response == null) null
            else {
                val articleId = response.articleId
                    ?: return null
                // createTime is in seconds
                val createTime = Calendar.getInstance().apply {
                    // The seconds value becomes milliseconds, so 90 becomes 90,000. The return
                    // null here is a non-local return that exits build, because apply is inline.
                    timeInMillis = response.createTime?.let { TimeUnit.SECONDS.toMillis(it) }
                        ?: return null
                }

                // run is inline, so each return null below leaves build itself, not just this
                // block.
                kotlin.run {
                    val header = headerBuilder.build(response) ?: return null
                    val message = messageBuilder.build(response) ?: return null
                    val footer = footerBuilder.build(response) ?: return null
                    // updateTime gets the same Calendar object as createTime, so changing one
                    // through the object changes the other.
                    ForumPost(
                        id = articleId,
                        createTime = createTime,
                        updateTime = createTime,
                        header = header,
                        message = message,
                        footer = footer,
                        isAnnouncement = isAnnouncement
                    )
                }
            }
        }
    }
}
