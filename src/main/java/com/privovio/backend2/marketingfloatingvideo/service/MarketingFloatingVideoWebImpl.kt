/*
 * Fetches marketing floating video configuration in three response shapes from a caller-supplied
 * URL through the injected service. Each method moves the call onto the dispatcher's IO context
 * and attaches a bearer authorization built from the manager's current access token. It then
 * passes the response through checkResponseBody with the shared Gson and returns any thrown
 * exception as a failed Result instead of throwing.
 */
package com.privovio.backend2.marketingfloatingvideo.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigResponseBody
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigV2ResponseBody
import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigV3ResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, and passing another provider changes where
 * the network calls run.
 */
internal class MarketingFloatingVideoWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: MarketingFloatingVideoService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : MarketingFloatingVideoWeb {
    override suspend fun getConfig(
        appId: Int,
        domain: String,
        url: String
    ): Result<Map<String, List<MarketingFloatingVideoConfigResponseBody>>> {
        return withContext(dispatcher.io()) {
            // Any exception from the request or from checkResponseBody becomes Result.failure, so
            // callers handle errors through the returned Result.
            runCatching {
                // The access token is read from the manager on each call, so a token that changes
                // between calls is used.
                service.getConfig(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken)
                )
                    .checkResponseBody(gson)
            }
        }
    }

    override suspend fun getConfigV2(
        appId: Int,
        domain: String,
        url: String
    ): Result<MarketingFloatingVideoConfigV2ResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                // Follows the same flow as getConfig, but returns a single V2 body rather than a
                // map of lists.
                service.getConfigV2(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken)
                )
                    .checkResponseBody(gson)
            }
        }
    }

    override suspend fun getConfigV3(
        appId: Int,
        domain: String,
        url: String
    ): Result<MarketingFloatingVideoConfigV3ResponseBody> {
        return withContext(dispatcher.io()) {
            runCatching {
                // Follows the same flow again, differing only in the V3 response type.
                service.getConfigV3(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken)
                )
                    .checkResponseBody(gson)
            }
        }
    }

}
