/*
 * Declares fetching a YouTube channel's videos by amount and an optional untilPubDate bound,
 * returned as one Result.
 */
package com.privovio.community.model.youtubevideo

import com.privovio.community.source.YoutubeVideoDataSource
import com.privovio.community.variable.video.YoutubeVideo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

interface YoutubeVideoRepository {
    suspend fun fetchVideoList(youtubeChannelId: String, amount: Int, untilPubDate: Long?): Result<List<YoutubeVideo>>
}
