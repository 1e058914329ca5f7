/*
 * Declares one Retrofit POST call that sends a GraphQL body with an Authorization header.
 */
package com.privovio.backend2.kolyoutubesummary.service

import com.privovio.backend2.kolyoutubesummary.service.api.GraphqlRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface KolYoutubeSummaryService {

    @POST
    suspend fun query(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: GraphqlRequestBody
    ): Response<ResponseBody>

}
