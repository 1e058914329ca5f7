/*
 * Declares the Retrofit GET endpoints for custom dimensions and remote config. Each takes a
 * complete address through @Url, which replaces the Retrofit base URL, and an Authorization header
 * supplied on each call.
 */
package com.privovio.backend2.firebasemanagement.service

import com.privovio.backend2.firebasemanagement.service.api.getcustomdimension.GetCustomDimensionResponseBody
import com.privovio.backend2.firebasemanagement.service.api.remoteconfig.GetRemoteConfigResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface FirebaseManagementService {

    /**
     * Returning Response instead of the body means HTTP error statuses do not throw here, so the
     * caller checks them.
     */
    @GET
    suspend fun getCustomDimension(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetCustomDimensionResponseBody>

    @GET
    suspend fun getRemoteConfig(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetRemoteConfigResponseBody>
}
