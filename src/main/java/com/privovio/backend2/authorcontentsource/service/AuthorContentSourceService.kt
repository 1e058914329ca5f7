/*
 * Declares the Retrofit call for stock analysis results, where the caller supplies the address,
 * the token and the query values.
 */
package com.privovio.backend2.authorcontentsource.service

import com.privovio.backend2.authorcontentsource.service.api.getstockanalysisresults.StockAnalysisResultsResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface AuthorContentSourceService {

    @GET
    suspend fun getStockAnalysisResults(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("commKey") commKey: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<StockAnalysisResultsResponseBody>
}
