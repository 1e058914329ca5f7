/*
 * Runs each watch-record call on the IO dispatcher, adds a bearer token from the manager and
 * forwards the call to the Retrofit service. Any exception is folded into a failed Result.
 */
package com.privovio.backend2.membermediawatchrecord.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.handleHttpStatusCode
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.membermediawatchrecord.service.api.getvideowatchrecord.GetVideoWatchRecordResponseBody
import com.privovio.backend2.membermediawatchrecord.service.api.updatevideowatchrecord.UpdateVideoWatchRecordRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher can be replaced by another DispatcherProvider; by default it is
 * DefaultDispatcherProvider.
 */
class MemberMediaWatchRecordWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: MemberMediaWatchRecordService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MemberMediaWatchRecordWeb {

    /**
     * Only url reaches the request; externalId and domain matter only through the interface
     * defaults that built it.
     */
    override suspend fun getVideoWatchRecord(
        externalId: String,
        domain: String,
        url: String
    ): Result<GetVideoWatchRecordResponseBody> = withContext(dispatcher.io()) {
        // Network errors and throws from the response check all become Result.failure instead of
        // propagating.
        runCatching {
            // The token is read from the manager on each call, so the value current at call time
            // is sent.
            val response = service.getVideoWatchRecord(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun updateVideoWatchRecord(
        externalId: String,
        lastWatchedProgression: Long,
        finished: Boolean,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            val body = UpdateVideoWatchRecordRequestBody(
                lastWatchedProgression = lastWatchedProgression,
                finished = finished
            )
            val response = service.updateVideoWatchRecord(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = body
            )
            // The lambda ignores both arguments, so nothing is read from the reply; the call fails
            // only if this throws.
            response.handleHttpStatusCode(gson) { _, _ -> }
            // Makes the block yield Unit whatever handleHttpStatusCode returns.
            Unit
        }
    }
}
