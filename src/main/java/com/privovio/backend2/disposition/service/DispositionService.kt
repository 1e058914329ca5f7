/*
 * Retrofit declarations for the two disposition GET calls. Each takes the full request address and
 * an Authorization header value from the caller, and returns the raw Response so the caller can
 * check status and body.
 */
package com.privovio.backend2.disposition.service

import com.privovio.backend2.disposition.service.api.disposition.DispositionResponseBody
import com.privovio.backend2.disposition.service.api.predictionthreshold.PredictionThresholdResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface DispositionService {
    /**
     * stockIds goes out as one query value, already comma-joined by the caller.
     */
    @GET
    suspend fun getDispositions(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("stockIds") stockIds: String
    ): Response<DispositionResponseBody>

    @GET
    suspend fun getPredictionThresholds(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<PredictionThresholdResponseBody>
}
