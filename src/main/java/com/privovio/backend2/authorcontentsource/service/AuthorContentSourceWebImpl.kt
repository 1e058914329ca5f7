/*
 * Fetches stock analysis results by calling the Retrofit service on the IO dispatcher with a
 * bearer token from the manager, and turns any thrown error into a failed Result.
 */
package com.privovio.backend2.authorcontentsource.service

import com.privovio.backend2.authorcontentsource.service.api.getstockanalysisresults.StockAnalysisResultsResponseBody
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class AuthorContentSourceWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AuthorContentSourceService,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AuthorContentSourceWeb {

    /**
     * The defaults for domain and url come from the interface, so when callers leave out url it
     * holds the base domain followed by the endpoint path.
     */
    override suspend fun getStockAnalysisResults(
        commKey: String,
        cursor: String?,
        limit: Int?,
        domain: String,
        url: String
    ): Result<StockAnalysisResultsResponseBody> = withContext(dispatcherProvider.io()) {
        // runCatching wraps both the network call and checkResponseBody, and the access token is
        // read from the manager on every call rather than stored.
        runCatching {
            service.getStockAnalysisResults(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                commKey = commKey,
                cursor = cursor,
                limit = limit
            ).checkResponseBody(gson)
        }
    }
}
