/*
 * Runs the media calls on the IO dispatcher with the member's bearer token, checks each Retrofit
 * response and wraps the result in a Result. Four methods share the private call helper, which
 * hands the header to a request lambda; getMediaInfo writes the same steps inline. Paging and
 * filter arguments are already inside url, so only url and the header reach the service.
 */
package com.privovio.backend2.media.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class MediaWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: MediaService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MediaWeb {

    override suspend fun getMediaInfo(mediaId: Long, domain: String, url: String): Result<MediaInfo> =
        withContext(dispatcher.io()) {
            runCatching {
                // The same three steps as call, written out for the single-item endpoint.
                service.getMediaInfo(url, manager.accessToken.createAuthorizationBearer()).checkResponseBody(gson)
            }
        }

    /**
     * skipCount, fetchCount, chargeType and tagList are not read here; they reach the server only
     * through the default url.
     */
    override suspend fun getMediaList(
        skipCount: Int, fetchCount: Int, chargeType: Int, tagList: List<Int>, domain: String, url: String
    ): Result<List<VideoInfo>> = call { service.getMediaList(url, it) }

    override suspend fun getPaidMediaListOfMember(
        skipCount: Int, fetchCount: Int, domain: String, url: String
    ): Result<List<BoughtMediaListInfo>> = call { service.getPaidMediaListOfMember(url, it) }

    override suspend fun getLiveStreamList(
        skipCount: Int, fetchCount: Int, chargeType: Int, domain: String, url: String
    ): Result<List<LiveStreamInfo>> = call { service.getLiveStreamList(url, it) }

    /**
     * mediaId is likewise carried only by url.
     */
    override suspend fun getMediaUrl(mediaId: Long, domain: String, url: String): Result<String> =
        call { service.getMediaUrl(url, it) }

    /**
     * Builds the bearer header once per request and passes it to the lambda as it, so each
     * endpoint needs one line.
     */
    private suspend fun <T> call(request: suspend (authorization: String) -> retrofit2.Response<T>): Result<T> =
        withContext(dispatcher.io()) {
            // HTTP, parsing and checkResponseBody failures all land in the returned Result.
            runCatching {
                // The token is read after the switch to the IO dispatcher, at the moment the
                // request runs.
                request(manager.accessToken.createAuthorizationBearer()).checkResponseBody(gson)
            }
        }
}
