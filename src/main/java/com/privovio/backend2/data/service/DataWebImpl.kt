/*
 * Wraps DataService so that callers get a Result instead of a Retrofit Response. Each call reads
 * the current access token from the manager, runs on the io dispatcher, and passes the response
 * through checkResponseBody with the injected Gson.
 */
package com.privovio.backend2.data.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.data.service.api.FundIdData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class DataWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: DataService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : DataWeb {

    /**
     * Gets domain and url through the interface defaults, so the override is given the ready
     * address and never builds it.
     */
    override suspend fun getFundIdData(fundId: Int, commodityId: String, domain: String, url: String): Result<FundIdData> =
        withContext(dispatcher.io()) {
            // Both the network call and checkResponseBody run inside runCatching, so an exception
            // from either becomes a failed Result and is not thrown.
            runCatching {
                // The token is read on every call, so a token changed in the manager is used by
                // the next request.
                service.getFundIdData(url, manager.accessToken.createAuthorizationBearer(), fundId, commodityId)
                    .checkResponseBody(gson)
            }
        }
}
