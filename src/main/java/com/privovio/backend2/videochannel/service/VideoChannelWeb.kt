/*
 * Declares a deprecated way to fetch a channel's YouTube videos as a Result of YoutubeVideo items.
 * Callers are pointed to StreamingMediaWeb.getYoutubeVideos. The domain default is read from the
 * manager's video channel setting adapter, and the url is built from that domain and the channel
 * id.
 */
package com.privovio.backend2.videochannel.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.videochannel.service.api.YoutubeVideo

/**
 * Youtube video related services.
 *
 */
interface VideoChannelWeb {

    /**
     * The [GlobalBackend2Manager] interface to access.
     */
    val manager: GlobalBackend2Manager

    /**
     * This Api can get youtube videos of a channel.
     *
     * @param youtubeChannelId Please see [VideoChannel.indices].
     * @param amount Get the number of videos.
     * @param time Get the video update after this time.
     * @param domain Service domain, default using the video channel setting domain.
     * @param url The request url, default "{domain}StreamingMediaService.Api/api/v1/VideoChannel/{youtubeChannelId}/videos".
     * @return List of [YoutubeVideo].
     */
    @Deprecated(
        message = "Use StreamingMediaWeb.getYoutubeVideos instead",
        replaceWith = ReplaceWith(
            expression = "streamingMediaWeb.getYoutubeVideos(youtubeChannelId = youtubeChannelId, amount = amount, time = time)",
            imports = ["com.privovio.backend2.streamingmedia.service.StreamingMediaWeb"]
        )
    )
    suspend fun getYoutubeVideos(
        youtubeChannelId: String,
        amount: Int?,
        time: Long?,
        domain: String = manager.videoChannelSettingAdapter.domain,
        url: String = "${domain}StreamingMediaService.Api/api/v1/VideoChannel/$youtubeChannelId/videos"
    ): Result<List<YoutubeVideo>>
}
