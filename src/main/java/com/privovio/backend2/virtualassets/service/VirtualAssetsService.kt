/*
 * Declares the Retrofit calls for exchanging P points: listing products, reading last exchange
 * times and exchanging one product. VirtualAssetsWebImpl supplies every url and bearer string.
 */
package com.privovio.backend2.virtualassets.service

import com.privovio.backend2.virtualassets.service.api.getexchangeproductlist.GetExchangeProductListResponseBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * P 幣兌換 api
 */
interface VirtualAssetsService {

    @GET
    suspend fun getExchangeProductList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetExchangeProductListResponseBody>

    /**
     * exchangeIds is one comma-joined string, such as "3,7", sent as a single query parameter.
     */
    @GET
    suspend fun getGroupLastExchangeTime(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("exchangeIds") exchangeIds: String
    ): Response<GetGroupLastExchangeTimeResponseBody>

    /**
     * Returns Response<Void> because the reply carries no body to parse. The product id sits in
     * the url.
     */
    @POST
    suspend fun exchange(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>
}
