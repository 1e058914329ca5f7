package com.privovio.backend2.media.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Media services: every call is a GET with query parameters; [MediaWebImpl] parses the reply.
 */
interface MediaService {

    @GET
    suspend fun get(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @QueryMap query: Map<String, String>
    ): Response<ResponseBody>
}
