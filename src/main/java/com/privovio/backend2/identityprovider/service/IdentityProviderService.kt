/*
 * Retrofit declaration of the token endpoints: two form-encoded POSTs and one GET, each sent to a
 * full URL that the caller supplies.
 */
package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponseBodyWithError
import com.privovio.backend2.identityprovider.service.api.revoke.RevokeResponseBodyWithError
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 身分驗證 token api
 */
interface IdentityProviderService {

    /**
     * Sends grant_type, client_id and refresh_token as form fields without an Authorization
     * header; the reply is parsed into GetTokenResponseBodyWithError, which the web layer then
     * converts.
     */
    @FormUrlEncoded
    @POST
    suspend fun refreshToken(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String
    ): Response<GetTokenResponseBodyWithError>

    /**
     * token_type_hint names the kind of token passed in token; like the refresh call, this one
     * carries no bearer header.
     */
    @FormUrlEncoded
    @POST
    suspend fun revokeToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("token") token: String,
        @Field("token_type_hint") tokenTypeHint: String
    ): Response<RevokeResponseBodyWithError>

    /**
     * Only this endpoint carries a bearer header, and its reply body is parsed as a bare boolean.
     */
    @GET
    suspend fun isTokenLatest(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<Boolean>
}
