/*
 * Reads a channel's YouTube videos. The request goes through VideoChannelService on the io
 * dispatcher without an Authorization header, and the raw body text is parsed with Gson into a
 * list. Any exception along the way becomes a failed Result.
 */
package com.privovio.backend2.videochannel.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.videochannel.service.api.YoutubeVideo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * Reads a channel's YouTube videos; any failure comes back as a failed Result.
 */
internal class VideoChannelWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: VideoChannelService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : VideoChannelWeb {

    /**
     * Callers get a deprecation warning that points them to StreamingMediaWeb.getYoutubeVideos.
     */
    @Deprecated("Use StreamingMediaWeb.getYoutubeVideos instead")
    override suspend fun getYoutubeVideos(
        youtubeChannelId: String,
        amount: Int?,
        time: Long?,
        domain: String,
        url: String
    ): Result<List<YoutubeVideo>> = withContext(dispatcher.io()) {
        runCatching {
            // The body is read as text first, so that the list type can be handed to Gson
            // explicitly in the next step.
            val json = service.getYoutubeVideos(url = url, amount = amount, time = time)
                .checkResponseBody(gson)
                .string()
            // The anonymous TypeToken keeps the List<YoutubeVideo> element type at runtime.
            // orEmpty turns a null parse result, such as Gson gives for empty text, into an empty
            // list.
            gson.fromJson<List<YoutubeVideo>>(json, object : TypeToken<List<YoutubeVideo>>() {}.type)
                .orEmpty()
        }
    }
}
