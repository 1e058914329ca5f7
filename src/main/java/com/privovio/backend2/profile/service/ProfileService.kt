package com.privovio.backend2.profile.service

import com.privovio.backend2.profile.service.api.linkphone.LinkPhoneRequestBody
import com.privovio.backend2.profile.service.api.sendverificationsms.SendVerificationSmsRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Member profile services.
 */
interface ProfileService {

    @POST
    suspend fun sendVerificationSms(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: SendVerificationSmsRequestBody
    ): Response<Void>

    @POST
    suspend fun linkPhone(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: LinkPhoneRequestBody
    ): Response<Void>
}
