/*
 * Declares the Retrofit endpoints for reading and updating the user's language. Each takes a full
 * URL and an Authorization header value on every call.
 */
package com.privovio.backend2.language.service

import com.privovio.backend2.language.service.api.GetLanguageResponseBody
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageRequestBody
import com.privovio.backend2.language.service.api.updatelanguage.UpdateLanguageResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface LanguageService {
    @GET
    suspend fun getLanguage(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetLanguageResponseBody>

    @POST
    suspend fun updateLanguage(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: UpdateLanguageRequestBody
    ): Response<UpdateLanguageResponseBody>
}
