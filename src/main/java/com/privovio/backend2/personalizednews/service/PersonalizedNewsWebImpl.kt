/*
 * Runs the recommendation request on the IO dispatcher and wraps the whole call in a Result, so
 * thrown exceptions come back as failures instead of escaping. It builds a bearer header from the
 * manager's current access token and calls the Retrofit service. The response then goes through
 * checkResponseBody with Gson.
 */
package com.privovio.backend2.personalizednews.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.GetRecommendationNewsResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class PersonalizedNewsWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: PersonalizedNewsService,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : PersonalizedNewsWeb {

    /**
     * Overrides inherit the interface's default arguments, so callers that omit them still get the
     * configured URL.
     */
    override suspend fun getRecommendationNews(
        count: Int?,
        domain: String,
        url: String
    ): Result<List<GetRecommendationNewsResponseBody>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // The token is read on every call, so each request uses whatever token the manager
                // holds at that moment.
                val authorizationBearer = createAuthorizationBearer(manager.accessToken)
                val response = service.getRecommendationNews(
                    url = url,
                    authorization = authorizationBearer,
                    count = count
                )
                // The success value is whatever checkResponseBody yields, and any exception it
                // throws becomes a failed Result.
                response.checkResponseBody(gson)
            }
        }
    }
}
