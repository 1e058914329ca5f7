package com.privovio.backend2.ocean.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Ocean (community) services.
 */
interface OceanService {

    @GET
    suspend fun checkArticleWhiteList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Boolean>
}
