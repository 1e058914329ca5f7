/*
 * Declares the Retrofit call that posts a QueryParam body to a caller-given URL and returns the
 * raw JSON response.
 */
package com.privovio.backend2.commonuse.service

import com.privovio.backend2.commonuse.service.api.query.QueryParam
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CommonUseService {
    @POST
    suspend fun query(
        @Url url: String,
        @Header("Authorization") authorization: String?,
        @Body query: QueryParam
    ): Response<JsonObject>
}
