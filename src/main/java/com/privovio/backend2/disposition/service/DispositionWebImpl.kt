/*
 * Runs the disposition and prediction-threshold requests on the IO dispatcher, attaching a bearer
 * token from the manager and turning each raw response into a Result through checkResponseBody.
 * Any exception raised inside runCatching, whether from the input checks or from the network call,
 * is captured in the returned Result rather than thrown to the caller.
 */
package com.privovio.backend2.disposition.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.disposition.service.api.disposition.DispositionResponseBody
import com.privovio.backend2.disposition.service.api.predictionthreshold.PredictionThresholdResponseBody
import com.privovio.backend2.disposition.service.api.predictionthreshold.PredictionThresholdTab
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class DispositionWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: DispositionService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : DispositionWeb {

    override suspend fun getDispositions(
        stockIds: List<String>,
        domain: String,
        url: String
    ): Result<DispositionResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // Validation runs before the token is read, so bad input fails without any network
            // call; for example listOf("2330", " ") passes the empty check but fails the blank
            // check.
            if (stockIds.isEmpty()) {
                throw IllegalArgumentException("stockIds must not be empty")
            }

            if (stockIds.any { it.isBlank() }) {
                throw IllegalArgumentException("stockIds must not contain blank items")
            }

            // For example listOf("2330", "2317") becomes the single query value "2330,2317".
            val stockIdsQuery = stockIds.joinToString(",")
            val authorization = manager.accessToken.createAuthorizationBearer()

            service.getDispositions(
                url = url,
                authorization = authorization,
                stockIds = stockIdsQuery
            ).checkResponseBody(gson)
        }
    }

    override suspend fun getPredictionThresholds(
        tab: PredictionThresholdTab,
        domain: String,
        url: String
    ): Result<PredictionThresholdResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // The token is read on every call, so a refreshed token is used by the next request.
            val authorization = manager.accessToken.createAuthorizationBearer()

            service.getPredictionThresholds(
                url = url,
                authorization = authorization
            ).checkResponseBody(gson)
        }
    }
}
