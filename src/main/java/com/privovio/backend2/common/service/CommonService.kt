/*
 * Retrofit definition of the access-token request: a GET to a full url chosen by the caller, with
 * the Authorization header exactly as passed.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * 共用 api
 */
interface CommonService {

    @GET
    suspend fun getAccessToken(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetAccessToken>
}
