/*
 * Declares a Retrofit GET for YouTube videos at a caller-built URL and returns the body unparsed.
 */
package com.privovio.backend2.videochannel.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Youtube video related services.
 *
 */
interface VideoChannelService {

    /**
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET
    suspend fun getYoutubeVideos(
        @Url url: String,
        @Query("amount") amount: Int?,
        @Query("time") time: Long?
    ): Response<ResponseBody>
}
