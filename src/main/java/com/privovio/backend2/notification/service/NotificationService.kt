package com.privovio.backend2.notification.service

import com.privovio.backend2.notification.service.api.pushcount.PushCountRequestBody
import com.privovio.backend2.notification.service.api.pushtoken.PushTokenRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface NotificationService {

    @POST
    suspend fun updatePushCount(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: PushCountRequestBody
    ): Response<Void>

    @PUT
    suspend fun updatePushToken(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body requestBody: PushTokenRequestBody
    ): Response<Void>
}
