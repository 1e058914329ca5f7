/*
 * Implements VirtualAssetsWeb by calling VirtualAssetsService on the io dispatcher and turning
 * each Response into a Result. Every call reads the bearer property, so the header reflects the
 * manager's access token at that moment. All three methods catch every exception the same way.
 */
package com.privovio.backend2.virtualassets.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.virtualassets.service.api.getexchangeproductlist.GetExchangeProductListResponseBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class VirtualAssetsWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: VirtualAssetsService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : VirtualAssetsWeb {

    /**
     * A getter rather than a stored value, so a token that changes between calls is picked up by
     * the next one. Because it is read inside runCatching, a failure here also becomes a failed
     * Result.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    override suspend fun getExchangeProductList(domain: String, url: String): Result<GetExchangeProductListResponseBody> =
        withContext(dispatcher.io()) {
            // checkResponseBody turns the Response into the GetExchangeProductListResponseBody
            // that runCatching wraps.
            runCatching { service.getExchangeProductList(url, bearer).checkResponseBody(gson) }
        }

    override suspend fun getGroupLastExchangeTime(
        exchangeIds: List<Long>,
        domain: String,
        url: String
    ): Result<GetGroupLastExchangeTimeResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // joinToString(",") turns [3, 7] into "3,7" and an empty list into "", which is still
            // sent.
            service.getGroupLastExchangeTime(url, bearer, exchangeIds.joinToString(",")).checkResponseBody(gson)
        }
    }

    override suspend fun exchange(exchangeId: Long, domain: String, url: String): Result<Unit> =
        withContext(dispatcher.io()) {
            // handleNoContent is what yields Unit here, since the service replies with
            // Response<Void>.
            runCatching { service.exchange(url, bearer).handleNoContent(gson) }
        }
}
