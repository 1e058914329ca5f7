/*
 * Retrofit declaration of the log upload: one POST to a full URL that the caller passes on each
 * call.
 */
package com.privovio.backend2.frontendlogger.service

import com.privovio.backend2.frontendlogger.service.api.LogRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 前端紀錄 api
 */
interface FrontEndLoggerService {

    /**
     * Posts all entries together as one JSON array with a bearer header; Void means no reply body
     * is read.
     */
    @POST
    suspend fun log(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: List<@JvmSuppressWildcards LogRequestBody>
    ): Response<Void>
}
