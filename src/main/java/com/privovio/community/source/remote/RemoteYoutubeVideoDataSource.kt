/*
 * Supplies a channel's YouTube videos from the backend video-channel service, mapping each record
 * to YoutubeVideo on the IO dispatcher. It can only read, since saving throws. Publish times are
 * treated as epoch seconds and turned into Calendar values.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.videochannel.service.VideoChannelWeb
import com.privovio.community.source.YoutubeVideoDataSource
import com.privovio.community.variable.video.YoutubeVideo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class RemoteYoutubeVideoDataSource(
    private val videoChannelWeb: VideoChannelWeb,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : YoutubeVideoDataSource {

    /**
     * Both the service call and the mapping run on dispatcher.io(). Amount and time go to the
     * service unchanged, and a failed call stays a failed Result.
     */
    override suspend fun fetchVideoList(
        youtubeChannelId: String,
        amount: Int,
        time: Long?
    ): Result<List<YoutubeVideo>> = withContext(dispatcher.io()) {
        videoChannelWeb
            .getYoutubeVideos(youtubeChannelId, amount, time)
            .mapCatching {
                // Videos missing an id, publish date or thumbnail are skipped
                it.mapNotNull { video ->
                    YoutubeVideo(
                        youtubeVideoId = video.youtubeVideoId ?: return@mapNotNull null,
                        title = video.title.orEmpty(),
                        pubDate = video.pubDate
                            ?.toCalendar()
                            ?: return@mapNotNull null,
                        authorName = video.videoChannel?.name.orEmpty(),
                        thumbnailUrl = video.thumbNail ?: return@mapNotNull null,
                        viewCount = video.views?.toInt() ?: 0
                    )
                }
            }
    }

    override suspend fun saveVideoList(time: Long?, videos: List<YoutubeVideo>): Result<List<YoutubeVideo>> {
        // error throws IllegalStateException, so callers must persist videos through another
        // source.
        error("No way to save post by remote.")
    }

    private fun Long.toCalendar(): Calendar {
        return Calendar.getInstance(Locale.TAIWAN).apply {
            // The value is read as seconds, so 1,700 becomes 1,700,000 ms. The calendar keeps the
            // default time zone, and the locale only sets its week rules.
            timeInMillis = TimeUnit.SECONDS.toMillis(this@toCalendar)
        }
    }
}
