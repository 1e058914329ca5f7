/*
 * Declares the Retrofit calls for reading and creating channel redirect links. Each call takes its
 * complete URL at run time through @Url, so the caller picks the domain and path and no base URL
 * is involved.
 */
package com.privovio.backend2.onelink.service

import com.privovio.backend2.onelink.service.api.channelredirectlink.RedirectInfoResponseBody
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.CreateChannelRedirectLinkRequestBody
import com.privovio.backend2.onelink.service.api.createchannelredirectlink.CreateChannelRedirectLinkResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface OneLinkService {
    @GET
    suspend fun getRedirectInfo(
        @Url url: String
    ): Response<RedirectInfoResponseBody>

    /**
     * Sends the authorization string as the Authorization header, and the request object as the
     * serialized body.
     */
    @POST
    suspend fun createChannelRedirectLink(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateChannelRedirectLinkRequestBody
    ): Response<CreateChannelRedirectLinkResponseBody>
}
