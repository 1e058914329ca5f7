/*
 * Declares the one Retrofit call for the fund id table: a GET to a full address the caller
 * supplies, with a bearer header and fundId and commodityId sent as query values.
 */
package com.privovio.backend2.data.service

import com.privovio.backend2.data.service.api.FundIdData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 資料 (fund id 表) api
 */
interface DataService {

    @GET
    suspend fun getFundIdData(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("fundId") fundId: Int,
        @Query("commodityId") commodityId: String
    ): Response<FundIdData>
}
