/*
 * Implements the video-listing calls. Each one switches to the compute dispatcher, sends the
 * Retrofit request with a bearer token from the manager, and turns the response into its body
 * through checkResponseBody. Any exception thrown inside that block becomes a failed Result
 * instead of propagating. Both methods follow the same steps and differ only in endpoint and body
 * type.
 */
package com.privovio.backend2.financialmedia.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.financialmedia.service.api.youtubelivevideo.GetYoutubeLiveVideoResponse
import com.privovio.backend2.financialmedia.service.api.youtubeshortvideo.GetYoutubeShortVideoResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * gson is passed on to checkResponseBody, and dispatcher can be swapped through the constructor.
 */
internal class FinancialMediaWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: FinancialMediaService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : FinancialMediaWeb {

    /**
     * domain only feeds the interface's default for url, and this body reads url alone.
     */
    override suspend fun getYoutubeLiveVideos(
        youtubeChannelId: String?,
        pageToken: String?,
        domain: String,
        url: String
    ): Result<GetYoutubeLiveVideoResponse> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                // The access token is read on every call, so the latest token goes with each
                // request.
                service.getYoutubeLiveVideos(
                    url = url,
                    authorization = createAuthorizationBearer(manager.getAccessToken()),
                    channelId = youtubeChannelId,
                    pageToken = pageToken
                ).checkResponseBody(gson = gson)
            }
        }
    }

    /**
     * Mirrors getYoutubeLiveVideos, sending channelId as the channelId query.
     */
    override suspend fun getYoutubeShortVideos(
        channelId: String?,
        pageToken: String?,
        domain: String,
        url: String
    ): Result<GetYoutubeShortVideoResponseBody> {
        return withContext(dispatcher.compute()) {
            kotlin.runCatching {
                service.getYoutubeShortVideos(
                    url = url,
                    authorization = createAuthorizationBearer(manager.getAccessToken()),
                    channelId = channelId,
                    pageToken = pageToken
                ).checkResponseBody(gson = gson)
            }
        }
    }

}
