package com.privovio.backend2.customgroup2.service

import com.privovio.backend2.customgroup2.service.api.createcustomgroup.CreateCustomGroupRequestBody
import com.privovio.backend2.customgroup2.service.api.data.CustomGroup
import com.privovio.backend2.customgroup2.service.api.data.StockV2
import com.privovio.backend2.customgroup2.service.api.searchstocks.SearchStocksV2RequestBody
import com.privovio.backend2.customgroup2.service.api.userconfiguration.UserConfiguration
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CustomGroup2Service {

    @GET
    suspend fun getCustomGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("marketType") marketType: String
    ): Response<List<CustomGroup>>

    @GET
    suspend fun getUserConfiguration(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<UserConfiguration>

    @PUT
    suspend fun updateUserConfiguration(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UserConfiguration
    ): Response<Void>

    @POST
    suspend fun createCustomGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateCustomGroupRequestBody
    ): Response<CustomGroup>

    @PUT
    suspend fun updateCustomGroup(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CustomGroup
    ): Response<Void>

    @DELETE
    suspend fun deleteCustomGroup(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @POST
    suspend fun searchStocksByMarketTypesV2(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Body body: SearchStocksV2RequestBody
    ): Response<List<StockV2>>
}
