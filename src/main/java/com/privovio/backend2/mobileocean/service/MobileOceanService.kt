package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface MobileOceanService {

    @POST
    suspend fun getPopularStocks(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetPopularStocksParam
    ): Response<PopularStockCollection>
}
