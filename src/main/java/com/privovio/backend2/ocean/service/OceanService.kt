package com.privovio.backend2.ocean.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Ocean (community) services: every call posts a JSON body to its url; the reply is parsed by
 * [OceanWebImpl].
 */
interface OceanService {

    @GET
    suspend fun checkArticleWhiteList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Boolean>

    @POST
    suspend fun post(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<ResponseBody>
}
