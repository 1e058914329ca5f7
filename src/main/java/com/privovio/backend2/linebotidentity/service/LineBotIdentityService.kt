/*
 * Retrofit definitions for line bot binding calls; each takes a full URL and an Authorization
 * header and returns the raw Response.
 */
package com.privovio.backend2.linebotidentity.service

import com.privovio.backend2.linebotidentity.service.api.getbindingstatus.GetBindingStatusResponseBody
import com.privovio.backend2.linebotidentity.service.api.postbindingverificationcode.PostBindingVerificationCodeResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface LineBotIdentityService {
    /**
     * Neither call sends a request body; only the URL and the Authorization header go out.
     */
    @POST
    suspend fun postBindingVerificationCode(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<PostBindingVerificationCodeResponseBody>

    @GET
    suspend fun getBindingStatus(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetBindingStatusResponseBody>
}
