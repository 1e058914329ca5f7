package com.privovio.backend2.media.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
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
                service.getMediaInfo(url, manager.accessToken.createAuthorizationBearer()).checkResponseBody(gson)
            }
        }
}
