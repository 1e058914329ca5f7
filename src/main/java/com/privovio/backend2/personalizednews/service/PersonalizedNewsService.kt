/*
 * Declares the Retrofit call that fetches recommended news from a complete URL given on each call.
 * The encoded token goes in the Authorization header, and an optional count goes in the query
 * string.
 */
package com.privovio.backend2.personalizednews.service

import com.privovio.backend2.personalizednews.service.api.getrecommendationnews.GetRecommendationNewsResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

internal interface PersonalizedNewsService {

    /**
     * 取得個人化新聞
     *
     * @param authorization 編碼後的 token
     * @param count Optional. Requested count of news.
     */
    @GET
    suspend fun getRecommendationNews(
        @Url url: String,
        @Header(
            value = AUTHORIZATION
        ) authorization: String,
        @Query(
            value = QUERY_COUNT
        ) count: Int?
    ): Response<List<GetRecommendationNewsResponseBody>>

    /**
     * Holds the header and query names used by the annotations above.
     */
    private companion object {
        private const val AUTHORIZATION = "Authorization"
        // Retrofit leaves a null query value out of the request, so passing a null count sends no
        // count parameter.
        private const val QUERY_COUNT = "count"
    }
}
