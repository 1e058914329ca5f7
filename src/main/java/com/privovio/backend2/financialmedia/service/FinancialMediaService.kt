/*
 * Declares Retrofit GET endpoints for the live and short YouTube video listings, each taking its
 * full URL at call time.
 */
package com.privovio.backend2.financialmedia.service

import com.privovio.backend2.financialmedia.service.api.youtubelivevideo.GetYoutubeLiveVideoResponse
import com.privovio.backend2.financialmedia.service.api.youtubeshortvideo.GetYoutubeShortVideoResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface FinancialMediaService {

    @GET
    suspend fun getYoutubeLiveVideos(
        @Url url: String,
        @Header("authorization") authorization: String,
        @Query("channelId") channelId: String?,
        @Query("pageToken") pageToken: String?
    ): Response<GetYoutubeLiveVideoResponse>

    /**
     * Same shape as the live call, but returns the short video body type.
     */
    @GET
    suspend fun getYoutubeShortVideos(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("channelId") channelId: String?,
        @Query("pageToken") pageToken: String?
    ): Response<GetYoutubeShortVideoResponseBody>
}
