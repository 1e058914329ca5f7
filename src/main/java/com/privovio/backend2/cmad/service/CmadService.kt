package com.privovio.backend2.cmad.service

import com.privovio.backend2.cmad.service.api.getslots.GetSlotsRequestBody
import com.privovio.backend2.cmad.service.api.getslots.GetSlotsResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit interface for CMAD service.
 */
interface CmadService {

    /**
     * Sends a post request and returns a [GetSlotsResponseBody] object.
     *
     * @param url CMAD service url.
     * @param authorization Authorization header value.
     * @param body Object to be sent.
     */
    @POST
    suspend fun getSlots(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetSlotsRequestBody
    ): Response<GetSlotsResponseBody>

    /**
     * Sends a get request.
     *
     * @param url CMAD service endpoint.
     * @param token Tracking token sent as a query parameter.
     */
    @GET
    suspend fun trackImpression(
        @Url url: String,
        @Query("token") token: String
    ): Response<Void>
}
