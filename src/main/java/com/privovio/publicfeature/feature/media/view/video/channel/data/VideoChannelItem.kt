/*
 * Maps a domain Video into the flat, display-ready item the channel screen lists, with publish
 * date and duration already formatted as strings.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.data

import com.privovio.publicfeature.domain.usecase.video.data.Video
import com.privovio.publicfeature.feature.media.extension.toMediaDurationString
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

data class VideoChannelItem(
    val youtubeVideoId: String,
    val title: String,
    val thumbnail: String,
    val dateText: String,
    val durationText: String,
)

private const val DATE_FORMAT = "yyyy/MM/dd"

private const val MILLIS_PER_SECOND = 1000L

fun Video.toVideoChannelItem(): VideoChannelItem = VideoChannelItem(
    youtubeVideoId = youtubeVideoId,
    title = title,
    thumbnail = thumbnail,
    dateText = pubDate
        ?.let { pubDateSecond ->
            getTaiwanTime(pubDateSecond * MILLIS_PER_SECOND).time.formatToString(
                transformFormat = DATE_FORMAT
            )
        }
        .orEmpty(),
    durationText = seconds.toMediaDurationString()
)
