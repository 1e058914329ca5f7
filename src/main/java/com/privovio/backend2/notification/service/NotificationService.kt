/*
 * Retrofit calls to the notification service. Each one takes its target through @Url and a JSON
 * body, and returns a Response with a Void body.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.notification.service.api.pushtoken.UpdatePushTokenRequestBody
import com.privovio.backend2.notification.service.api.statistics.UpdateCountRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * 推播統計與推播 token api
 */
interface NotificationService {

    /**
     * One endpoint shape serves both arrival and click counts, and the url decides which one is
     * counted. No Authorization header is sent.
     */
    @POST
    suspend fun updateCount(
        @Url url: String,
        @Body body: UpdateCountRequestBody
    ): Response<Void>

    /**
     * The guest token is sent without an Authorization header.
     */
    @PUT
    suspend fun updateGuestPushToken(
        @Url url: String,
        @Body body: UpdatePushTokenRequestBody
    ): Response<Void>

    /**
     * The member variant differs from the guest one only by adding the bearer header.
     */
    @PUT
    suspend fun updateMemberPushToken(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdatePushTokenRequestBody
    ): Response<Void>
}
