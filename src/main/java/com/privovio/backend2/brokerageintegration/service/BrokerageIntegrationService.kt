/*
 * Declares the Retrofit endpoints for brokerage connections, holdings and authentication sessions.
 * Each method takes a full address through @Url and an Authorization header value on every call,
 * so callers supply both the URL and the credentials. An absolute @Url replaces the Retrofit
 * instance's base URL. Results come back as raw Response objects, which leaves status checks and
 * error-body handling to the caller.
 */
package com.privovio.backend2.brokerageintegration.service

import com.privovio.backend2.brokerageintegration.service.api.authenticationsessions.AuthenticationSessionResponseBody
import com.privovio.backend2.brokerageintegration.service.api.authenticationsessions.CreateAuthenticationSessionRequestBody
import com.privovio.backend2.brokerageintegration.service.api.connections.ConnectionsResponseBody
import com.privovio.backend2.brokerageintegration.service.api.connections.order.UpdateConnectionOrderRequestBody
import com.privovio.backend2.brokerageintegration.service.api.holdings.HoldingsResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface BrokerageIntegrationService {
    /**
     * With a Void body type, Retrofit reads no response body, so success can only be judged from
     * the status code and headers.
     */
    @DELETE
    suspend fun deleteConnection(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Void>

    /**
     * The body is serialized by the converter configured on the Retrofit instance.
     */
    @PUT
    suspend fun updateConnectionOrder(
        @Url url: String,
        @Body body: UpdateConnectionOrderRequestBody,
        @Header("Authorization") authorization: String
    ): Response<Void>

    @GET
    suspend fun getHoldings(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<HoldingsResponseBody>

    /**
     * The call is sent as POST with no body and still returns a holdings payload.
     */
    @POST
    suspend fun refreshHoldings(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<HoldingsResponseBody>

    @POST
    suspend fun createAuthenticationSession(
        @Url url: String,
        @Body body: CreateAuthenticationSessionRequestBody,
        @Header("Authorization") authorization: String
    ): Response<AuthenticationSessionResponseBody>

    /**
     * Each method is a suspend function, so it must be called from a coroutine.
     */
    @GET
    suspend fun getConnections(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ConnectionsResponseBody>
}
