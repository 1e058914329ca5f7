/*
 * Room entity for the youtubevideo table. toVideo turns a stored row into the YoutubeVideo model,
 * renaming id to youtubeVideoId and rebuilding pubDate as a Calendar from the stored epoch
 * milliseconds.
 */
package com.privovio.community.source.local.youtubevideo

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.video.YoutubeVideo
import java.util.Calendar
import java.util.Locale

@Entity(tableName = "youtubevideo")
data class YoutubeVideoLocal(
    @PrimaryKey
    val id: String,
    val title: String,
    val pubTimeMillis: Long,
    val authorName: String,
    val thumbnailUrl: String,
    val viewCount: Int
) {

    fun toVideo(): YoutubeVideo {
        return YoutubeVideo(
            youtubeVideoId = id,
            title = title,
            pubDate = timeMillisToCal(pubTimeMillis),
            authorName = authorName,
            thumbnailUrl = thumbnailUrl,
            viewCount = viewCount
        )
    }

    /**
     * Setting timeInMillis replaces the current time that getInstance starts with. For example, 0
     * gives the epoch instant, whose displayed fields follow the default time zone.
     */
    private fun timeMillisToCal(timeMillis: Long) : Calendar {
        return Calendar.getInstance(Locale.TAIWAN).let {
            it.timeInMillis = timeMillis
            it
        }
    }
}
