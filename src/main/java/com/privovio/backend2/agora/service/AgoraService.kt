/*
 * Declares Retrofit HTTP calls for a streaming backend. Every method takes the full request
 * address and the Authorization header value as arguments, so the caller builds both for each
 * request. Each method suspends and returns a Retrofit Response rather than the bare body. Non-2xx
 * status codes therefore reach the caller as data to check with isSuccessful, while transport
 * failures still throw. No state is held here: Retrofit generates the implementation, and its
 * configured converter decides how bodies are serialized.
 */
package com.privovio.backend2.agora.service

import com.privovio.backend2.agora.service.api.GetAppInfoResponseBody
import com.privovio.backend2.agora.service.api.GetMemberRoleResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingAppListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingResponseBody
import com.privovio.backend2.agora.service.api.SearchAppSubscribesResponseBody
import com.privovio.backend2.agora.service.api.SignedPlaybackUrlResponseBody
import com.privovio.backend2.agora.service.api.StreamType
import com.privovio.backend2.agora.service.api.SwitchToVipResponseBody
import com.privovio.backend2.agora.service.api.TerminateStreamingResponseBody
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingRequestBody
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingResponseBody
import com.privovio.backend2.agora.service.api.external.ExternalStreamingBody
import com.privovio.backend2.agora.service.api.external.GetExternalStreamingsResponseBody
import com.privovio.backend2.agora.service.api.external.issueexternaltoken.IssueExternalTokenRequestBody
import com.privovio.backend2.agora.service.api.external.issueexternaltoken.IssueExternalTokenResponseBody
import com.privovio.backend2.agora.service.api.getRenewToken.GetRenewTokenRequestBody
import com.privovio.backend2.agora.service.api.getRenewToken.GetRenewTokenResponseBody
import com.privovio.backend2.agora.service.api.getToken.GetTokenRequestBody
import com.privovio.backend2.agora.service.api.getToken.GetTokenResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface AgoraService {

    /**
     * When streamType is null, Retrofit leaves it out of the query string, so the default call
     * sends no type filter at all.
     */
    @GET
    suspend fun getStreamingList(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query(value = "streamType") streamType: StreamType? = null
    ): Response<GetStreamingListResponseBody>

    /**
     * Same query shape as getStreamingList, but streamType is a raw String, so the caller supplies
     * the exact text sent instead of a StreamType value.
     */
    @GET
    suspend fun getExternalStreamings(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query(value = "streamType") streamType: String? = null
    ): Response<GetExternalStreamingsResponseBody>

    /**
     * The body is serialized by the Retrofit converter; the only header added is Authorization.
     */
    @POST
    suspend fun createStreaming(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: CreateStreamingRequestBody?
    ): Response<CreateStreamingResponseBody>

    /**
     * There is no body parameter, so the stream to end is identified entirely by the URL the
     * caller passes.
     */
    @POST
    suspend fun terminateStreaming(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<TerminateStreamingResponseBody>

    /**
     * Which stream is fetched is encoded only in the URL.
     */
    @GET
    suspend fun getStreaming(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetStreamingResponseBody>

    @GET
    suspend fun getExternalStreamingDetail(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<ExternalStreamingBody>

    /**
     * limit and nextPageToken are non-null and always appended, while membership is omitted from
     * the query when null.
     */
    @GET
    suspend fun searchStreamingSubscribes(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query(value = "limit") limit: Int,
        @Query(value = "nextPageToken") nextPageToken: String,
        @Query(value = "membership") membership: String?,
    ): Response<SearchAppSubscribesResponseBody>

    @POST
    suspend fun issueExternalToken(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: IssueExternalTokenRequestBody?
    ): Response<IssueExternalTokenResponseBody>

    @GET
    suspend fun getStreamingAppList(
        @Url url: String,
        @Header("Authorization") authorization: String
    ): Response<GetStreamingAppListResponseBody>

    /**
     * Unlike issueExternalToken, the body here is non-null, so a request object must always be
     * built.
     */
    @POST
    suspend fun getToken(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetTokenRequestBody
    ): Response<GetTokenResponseBody>

    /**
     * Takes its own request type, separate from getToken, though both use the same POST-with-body
     * pattern.
     */
    @POST
    suspend fun getRenewToken(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body body: GetRenewTokenRequestBody
    ): Response<GetRenewTokenResponseBody>

    /**
     * A PUT with no body, so the change is addressed by the URL alone.
     */
    @PUT
    suspend fun switchToVipChannel(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<SwitchToVipResponseBody>

    @GET
    suspend fun getMemberRole(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<GetMemberRoleResponseBody>

    @GET
    suspend fun getAppInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<GetAppInfoResponseBody>

    /**
     * A POST that declares no body: limit and nextPageToken travel in the query string. It returns
     * the same type as searchStreamingSubscribes but has no membership filter.
     */
    @POST
    suspend fun searchAppSubscribes(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query(value = "limit") limit: Int,
        @Query(value = "nextPageToken") nextPageToken: String,
    ): Response<SearchAppSubscribesResponseBody>

    /**
     * A plain GET whose target is carried by the URL.
     */
    @GET
    suspend fun getSignedPlaybackUrl(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<SignedPlaybackUrlResponseBody>
}
