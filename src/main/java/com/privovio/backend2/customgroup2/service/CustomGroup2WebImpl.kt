/*
 * Implements the custom group calls by sending each Retrofit request through one of two helpers:
 * call for endpoints that return a body, and send for those that reply without one. Both move the
 * work to the IO dispatcher and wrap it in runCatching. The bearer header is rebuilt from
 * manager.accessToken for every request. Only url, never domain, picks the endpoint.
 */
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.request.Language
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.DocMarketType
import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2
import com.privovio.backend2.customgroup2.service.api.data.RequestMarketType
import com.privovio.backend2.customgroup2.service.api.data.StockV2
import com.privovio.backend2.customgroup2.service.api.searchstocksbymarkettype.SearchStocksByMarketTypeRequestBody
import com.privovio.backend2.customgroup2.service.api.userconfiguration.UserConfiguration
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every call carries the member's bearer token; any failure comes back as a failed Result.
 */
internal class CustomGroup2WebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CustomGroup2Service,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CustomGroup2Web {

    /**
     * A getter, not a stored value, so a token changed on manager is picked up by the next
     * request.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    /**
     * The request lambda runs inside runCatching, so an exception thrown while sending, or
     * anything checkResponseBody throws, becomes a failed Result holding that exception.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> =
        withContext(dispatcher.io()) { runCatching { request().checkResponseBody(gson) } }

    /**
     * For the Response<Void> endpoints: the reply goes through handleNoContent instead of
     * checkResponseBody, and a success carries Unit.
     */
    private suspend fun <T> send(request: suspend () -> Response<T>): Result<Unit> =
        withContext(dispatcher.io()) { runCatching { request().handleNoContent(gson) } }

    /**
     * type is not read here; it reaches the server only through the default url's query string.
     */
    override suspend fun getCustomGroup(type: DocMarketType, domain: String, url: String): Result<List<CustomGroup>> =
        call { service.getCustomGroup(url, bearer) }

    override suspend fun getUserConfiguration(domain: String, url: String): Result<UserConfiguration> =
        call { service.getUserConfiguration(url, bearer) }

    /**
     * Sends a group with an empty id and no commodities, and returns the group from the reply.
     */
    override suspend fun createCustomGroup(docName: String, type: DocMarketType, domain: String, url: String) =
        call { service.createCustomGroup(url, bearer, CustomGroup(id = "", docName = docName, type = type, docStockContractPairs = emptyList())) }

    /**
     * docNo is not read here; it reaches the server only through the default url.
     */
    override suspend fun deleteCustomGroup(docNo: String, domain: String, url: String): Result<Unit> =
        send { service.deleteCustomGroup(url, bearer) }

    override suspend fun updateConfiguration(customGroups: List<CustomGroup>, domain: String, url: String): Result<Unit> =
        send {
            // List position becomes the order, so groups [a, b, c] map to {a=0, b=1, c=2}. If an
            // id repeats, toMap keeps its last index, and an empty list sends an empty map.
            val orders = customGroups.mapIndexed { index, group -> group.id to index }.toMap()
            service.updateConfiguration(url, bearer, UserConfiguration(customGroupOrders = orders))
        }

    /**
     * The whole group goes in the body, and url already holds its id.
     */
    override suspend fun updateCustomGroup(customGroup: CustomGroup, domain: String, url: String): Result<Unit> =
        send { service.updateCustomGroup(url, bearer, customGroup) }

    override suspend fun searchStocksByMarketTypesV2(
        keyword: String,
        languages: List<Language>,
        marketTypes: List<MarketTypeV2>,
        domain: String,
        url: String
    ): Result<List<StockV2>> = call {
        // Merges entries by market code in first-seen order. [Tse.Stock, Otc.Stock, Tse.Index]
        // becomes type 2 with subTypes [0x5A, 0x01] and type 3 with [0x5A]; an empty list sends no
        // market types.
        val commodityTypes = marketTypes.groupBy { it.type }.map { (type, kinds) ->
            RequestMarketType(marketType = type, subTypes = kinds.map { it.subType })
        }
        // Accept-Language lists each language as code;q=weight, joined by commas and kept in the
        // caller's order. An empty languages list gives an empty header.
        service.searchStocksByMarketTypes(
            url = url,
            authorization = bearer,
            acceptLanguage = languages.joinToString(",") { "${it.code};q=${it.weight}" },
            body = SearchStocksByMarketTypeRequestBody(keyword = keyword, marketTypes = commodityTypes)
        )
    }
}
