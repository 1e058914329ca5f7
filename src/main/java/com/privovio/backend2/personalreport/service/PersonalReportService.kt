/*
 * Retrofit GET endpoints for personal reports. Each takes a full URL through @Url, which replaces
 * the Retrofit base URL, plus an Authorization header. Each returns the raw response body without
 * parsing it.
 */
package com.privovio.backend2.personalreport.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface PersonalReportService {
    @GET
    suspend fun getPublicData(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ResponseBody>

    @GET
    suspend fun getUserStatistics(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ResponseBody>
}
