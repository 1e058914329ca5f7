/*
 * Declares the Retrofit call that fetches K chart candles; TickDataWebImpl supplies the full url
 * and the bearer string, then unwraps the Response.
 */
package com.privovio.backend2.tickdata.service

import com.privovio.backend2.tickdata.service.api.getkchartdata.KChartData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 成交明細/K 線 api
 */
interface TickDataService {

    @GET
    suspend fun getKChartData(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("commodityId") commodityId: String,
        @Query("time") time: Long,
        @Query("interval") interval: Int,
        @Query("fetchCount") fetchCount: Int
    ): Response<List<KChartData>>
}
