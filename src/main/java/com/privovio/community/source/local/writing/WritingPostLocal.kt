/*
 * Converts writing posts between the WritingPost model and a Room row in the writingPosts table.
 * Builder.build turns a post into a row, flattening the Calendar createTime to epoch milliseconds,
 * and toPost reverses that by rebuilding a Calendar from those milliseconds. Neither direction
 * carries tags or blogId: build leaves them at their defaults and toPost drops them.
 */
package com.privovio.community.source.local.writing

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.writing.WritingPost
import java.util.Calendar
import java.util.Locale

@Entity(tableName = "writingPosts")
data class WritingPostLocal (
        @PrimaryKey
        val id: Long,
        val title: String,
        val imageUrl: String,
        val createTime: Long,
        val price: Int,
        val viewCount: Int,
        val coAuthorName: String,
        val tags: String = "58836",
        val blogId: String = "22814"
){
        class Builder {
                /**
                 * Copies every field of the post except createTime, which Room cannot store as a
                 * Calendar, so it is saved as timeInMillis.
                 */
                fun build(post: WritingPost): WritingPostLocal {
                        return with(post) {
                                WritingPostLocal(
                                        id = id,
                                        title = title,
                                        imageUrl = imageUrl,
                                        createTime = createTime.timeInMillis,
                                        price = price,
                                        viewCount = viewCount,
                                        coAuthorName = coAuthorName
                                )
                        }
                }
        }

        fun toPost(): WritingPost {
                return WritingPost(
                        id = id,
                        title = title,
                        imageUrl = imageUrl,
                        createTime = Calendar.getInstance(Locale.TAIWAN).let {
                                // Overwrites the current time that getInstance starts with, so the
                                // Calendar holds the stored instant; the locale does not change
                                // that instant.
                                it.timeInMillis = createTime
                                // let returns the lambda's last value, so the Calendar itself must
                                // be the last line, or createTime would get the wrong type.
                                it
                        },
                        price = price,
                        viewCount = viewCount,
                        coAuthorName = coAuthorName
                )
        }
}
