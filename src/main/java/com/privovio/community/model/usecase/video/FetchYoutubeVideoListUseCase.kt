/*
 * Declares fetching a YouTube channel's videos by channel id, count and an optional pubDate,
 * returned as one Result.
 */
package com.privovio.community.model.usecase.video

import com.privovio.community.model.youtubevideo.YoutubeVideoRepository
import com.privovio.community.variable.video.YoutubeVideo

interface FetchYoutubeVideoListUseCase {
    suspend fun invoke(channelId: String, maxResults: Int, pubDate: Long?): Result<List<YoutubeVideo>>
}
