/*
 * Sends commodity search, question and answer requests to the insight engine service, doing each
 * call on the IO dispatcher. Every method builds a bearer header from the manager's access token
 * and a request body, then posts it to the caller-supplied url through the service. The response
 * then goes through checkResponseBody with the shared Gson. Each method wraps this in runCatching,
 * so any exception from these steps comes back as a failed Result rather than being thrown to the
 * caller.
 */
package com.privovio.backend2.insightengine.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.backend2.insightengine.service.api.answers.GetAnswersRequestBody
import com.privovio.backend2.insightengine.service.api.answers.GetAnswersResponseBody
import com.privovio.backend2.insightengine.service.api.questions.GetQuestionsRequestBody
import com.privovio.backend2.insightengine.service.api.questions.GetQuestionsResponseBody
import com.privovio.backend2.insightengine.service.api.search.SearchCommoditiesRequest
import com.privovio.backend2.insightengine.service.api.search.SearchCommoditiesRequestBody
import com.privovio.backend2.insightengine.service.api.search.SearchCommoditiesResponseBody
import com.privovio.backend2.insightengine.service.api.search.SearchCommodity
import com.privovio.backend2.insightengine.service.api.search.SearchCommodityType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider; passing another provider changes which
 * dispatcher the network calls run on.
 */
internal class InsightEngineWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: InsightEngineService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : InsightEngineWeb {
    override suspend fun searchCommoditiesWithPopularWeight(
        request: SearchCommoditiesRequest,
        domain: String,
        url: String
    ): Result<List<SearchCommodity>> = withContext(dispatcher.io()) {
        runCatching {
            // The token is read on every call, so a token that changed since the last request is
            // used for the next one.
            val authToken = manager.accessToken.createAuthorizationBearer()
            // Entries are grouped by market type and their subtypes collected, keeping the order
            // in which each type first appears; for example (A,x), (B,z), (A,y) becomes A:[x,y],
            // B:[z].
            val commodityTypeList = request.marketTypeList.groupBy { data ->
                data.type
            }.map { entry ->
                SearchCommodityType(
                    marketType = entry.key,
                    types = entry.value.map { it.subType }
                )
            }
            val body = SearchCommoditiesRequestBody(
                keyword = request.keyword,
                commodityTypes = commodityTypeList
            )
            val response = service.searchCommoditiesWithPopularWeight(
                url = url,
                authorization = authToken,
                body = body
            )
            val responseBody = response.checkResponseBody(gson)
            // Each returned entry becomes a SearchCommodity, and an empty body gives an empty
            // list.
            responseBody.map { data ->
                val market = if (data.marketType != null && data.type != null) {
                    MarketTypeV2.valueOf(
                        marketType = data.marketType,
                        type = data.type
                    )
                } else {
                    null
                }
                SearchCommodity(
                    commodityId = data.key,
                    commodityName = data.name,
                    marketType = market,
                    similarity = data.similarity,
                    isHot = data.isHot,
                    hotRank = data.hotRank
                )
            }
        }
    }

    override suspend fun getQuestions(
        symbol: String,
        domain: String,
        url: String
    ): Result<GetQuestionsResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authToken = manager.accessToken.createAuthorizationBearer()
            val body =
                GetQuestionsRequestBody(
                    symbol = symbol
                )
            val response = service.getQuestions(
                url = url,
                authorization = authToken,
                body = body
            )
            // The checked body is the success value of the Result; anything thrown here becomes
            // the failure.
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getAnswers(
        questionContent: String,
        domain: String,
        url: String
    ): Result<GetAnswersResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authToken = manager.accessToken.createAuthorizationBearer()
            val body = GetAnswersRequestBody(questionContent)
            val response = service.getAnswers(
                url = url,
                authorization = authToken,
                body = body
            )
            // Same handling as getQuestions: the checked body is the success value and any
            // exception becomes the failure.
            response.checkResponseBody(gson)
        }
    }
}
