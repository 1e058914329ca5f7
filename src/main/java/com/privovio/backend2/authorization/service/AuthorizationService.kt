/*
 * Retrofit calls for member authorization. Every call takes its full url and an Authorization
 * header from the caller. The type and id travel in the url path, so the two GET calls have no
 * body; activating a product key POSTs the key as a body.
 */
package com.privovio.backend2.authorization.service

import com.privovio.backend2.authorization.service.api.activateproductkey.ActivateProductKeyRequest
import com.privovio.backend2.authorization.service.api.activateproductkey.ActivateProductKeyResponse
import com.privovio.backend2.authorization.service.api.getexpiredtime.GetExpiredTimeResponseBody
import com.privovio.backend2.authorization.service.api.hasauth.HasAuthResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 權限 api
 */
interface AuthorizationService {

    /**
     * The url already holds the type name and the id, as built by the defaults in
     * AuthorizationWeb.
     */
    @GET
    suspend fun hasAuth(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<HasAuthResponseBody>

    @GET
    suspend fun getExpiredTime(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetExpiredTimeResponseBody>

    @POST
    suspend fun activateProductKey(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: ActivateProductKeyRequest
    ): Response<ActivateProductKeyResponse>
}
