/*
 * Declares a fetch of a YouTube channel's videos by amount and a save of a video list, both
 * returning a Result. time is nullable in both calls, so either may be made without a time.
 */
package com.privovio.community.source

import com.privovio.backend2.videochannel.service.VideoChannelWeb
import com.privovio.community.model.youtubevideo.YoutubeVideoManager
import com.privovio.community.variable.video.YoutubeVideo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface YoutubeVideoDataSource {
    suspend fun fetchVideoList(youtubeChannelId: String, amount: Int, time: Long?): Result<List<YoutubeVideo>>

    suspend fun saveVideoList(time: Long?, videos: List<YoutubeVideo>): Result<List<YoutubeVideo>>
}
