/*
 * Retrofit definition of the custom group endpoints. Every method takes the full url and an
 * Authorization header from its caller, so CustomGroup2Web builds all paths, ids and query
 * strings. Reading groups and configuration, creating a group and searching return parsed bodies.
 * Deleting and both updates return Response<Void>, where only the status carries meaning.
 */
package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.StockV2
import com.privovio.backend2.customgroup2.service.api.searchstocksbymarkettype.SearchStocksByMarketTypeRequestBody
import com.privovio.backend2.customgroup2.service.api.userconfiguration.UserConfiguration
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 自選股群組與股票搜尋 api
 */
interface CustomGroup2Service {

    /**
     * The group kind travels in the url's type query, not as a separate parameter.
     */
    @GET
    suspend fun getCustomGroup(@Url url: String, @Header("Authorization") authorization: String): Response<List<CustomGroup>>

    @GET
    suspend fun getUserConfiguration(@Url url: String, @Header("Authorization") authorization: String): Response<UserConfiguration>

    /**
     * The new group goes in the JSON body, and the reply body is the group as the server stores
     * it.
     */
    @POST
    suspend fun createCustomGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CustomGroup
    ): Response<CustomGroup>

    /**
     * The group to delete is named only inside url.
     */
    @DELETE
    suspend fun deleteCustomGroup(@Url url: String, @Header("Authorization") authorization: String): Response<Void>

    /**
     * The body holds the whole id-to-position map, not a single change.
     */
    @PUT
    suspend fun updateConfiguration(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UserConfiguration
    ): Response<Void>

    @PUT
    suspend fun updateCustomGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CustomGroup
    ): Response<Void>

    /**
     * Accept-Language carries the caller's weighted language list, while the keyword and the
     * grouped market types go in the JSON body.
     */
    @POST
    suspend fun searchStocksByMarketTypes(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body body: SearchStocksByMarketTypeRequestBody
    ): Response<List<StockV2>>
}
