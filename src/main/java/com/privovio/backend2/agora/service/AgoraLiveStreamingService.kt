/*
 * Defines the HTTP calls for vendor info, streaming rooms, member roles, VIP subscriptions,
 * push-notification subscription and Agora tokens, as a Retrofit interface that holds no state.
 * Every call is a suspend function that takes its complete target address through @Url and an
 * Authorization header value that is sent exactly as passed. Each result is wrapped in Response,
 * so a non-2xx status does not throw: callers must check isSuccessful and handle a body that can
 * be null. Network failures still surface as exceptions from the suspend call. POST calls carry a
 * JSON-mapped @Body where one is declared, while terminate and searchAppSubscribes send none.
 */
package com.privovio.backend2.agora.service

import com.privovio.backend2.agora.service.api.GetAppInfoResponseBody
import com.privovio.backend2.agora.service.api.GetMemberRoleResponseBody
import com.privovio.backend2.agora.service.api.GetPushNotificationResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingAppListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingResponseBody
import com.privovio.backend2.agora.service.api.SearchAppSubscribesResponseBody
import com.privovio.backend2.agora.service.api.SetPushNotificationRequestBody
import com.privovio.backend2.agora.service.api.SwitchToVipResponseBody
import com.privovio.backend2.agora.service.api.TerminateResponseBody
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingRequestBody
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingResponseBody
import com.privovio.backend2.agora.service.api.getLiveStreamingRenewToken.GetLiveStreamingRenewTokenRequestBody
import com.privovio.backend2.agora.service.api.getLiveStreamingRenewToken.GetLiveStreamingRenewTokenResponseBody
import com.privovio.backend2.agora.service.api.getLiveStreamingToken.GetLiveStreamingTokenRequestBody
import com.privovio.backend2.agora.service.api.getLiveStreamingToken.GetLiveStreamingTokenResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface AgoraLiveStreamingService {

    /**
     * 訂閱廠商推播通知
     */
    @POST()
    suspend fun setPostNotificationByStreamingId(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body request: SetPushNotificationRequestBody
    ): Response<GetPushNotificationResponseBody>

    /**
     * 取得廠商所有直播間資訊
     */
    @GET()
    suspend fun getAppStreamingList(
        @Url url: String,
        @Header("Authorization") token: String,
        @Query("streamType") streamTypes: String? = null
    ): Response<GetStreamingListResponseBody>

    /**
     * 取得廠商資訊
     */
    @GET()
    suspend fun getAppInfo(
        @Url url: String,
        @Header("Authorization") token: String
    ): Response<GetAppInfoResponseBody>

    /**
     * 取得所有直播 (含所有廠商)
     */
    @GET()
    suspend fun getStreamingAppList(
        @Url url: String,
        @Header("Authorization") token: String
    ): Response<GetStreamingAppListResponseBody>

    /**
     * 取得所有直播 (含所有廠商)
     */
    @GET()
    suspend fun getStreamingList(
        @Url url: String,
        @Header("Authorization") token: String,
        @Query("streamType") streamTypes: String? = null
    ): Response<GetStreamingListResponseBody>

    /**
     * 直播相關的操作
     */
    @GET()
    suspend fun getStreaming(
        @Url url: String,
        @Header("Authorization") token: String
    ): Response<GetStreamingResponseBody>

    /**
     * 取得目前直播，目前在線者的權限
     */
    @GET()
    suspend fun getMemberRole(
        @Url url: String,
        @Header("Authorization") token: String
    ): Response<GetMemberRoleResponseBody>

    /**
     * 創建直播
     */
    @POST()
    suspend fun createStreaming(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body request: CreateStreamingRequestBody
    ): Response<CreateStreamingResponseBody>

    /**
     * 取得直播當下的所有直播
     */
    @GET()
    suspend fun getStreamingOnLive(
        @Url url: String,
        @Header("Authorization") token: String,
        @Query("streamType") streamTypes: String? = null
    ): Response<GetStreamingResponseBody>

    /**
     * 結束直播
     */
    @POST()
    suspend fun terminate(
        @Url url: String,
        @Header("Authorization") token: String
    ): Response<TerminateResponseBody>

    /**
     * 查詢 VIP 訂閱交易狀況
     */
    @POST()
    suspend fun searchAppSubscribes(
        @Url url: String,
        @Header("Authorization") token: String,
        @Query("limit") limit: Int,
        @Query("nextPageToken") nextPageToken: String
    ): Response<SearchAppSubscribesResponseBody>

    /**
     * 直播間內切換 VIP
     */
    @PUT()
    suspend fun switchToVipChannel(
        @Url url: String,
        @Header("Authorization") accessToken: String
    ): Response<SwitchToVipResponseBody>

    /**
     * 取得加入直播間的 Agora Token
     */
    @POST()
    suspend fun getToken(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body getLiveStreamingTokenRequestBody: GetLiveStreamingTokenRequestBody
    ): Response<GetLiveStreamingTokenResponseBody>

    /**
     * 取得 Renew Token
     */
    @POST()
    suspend fun getRenewToken(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body request: GetLiveStreamingRenewTokenRequestBody
    ): Response<GetLiveStreamingRenewTokenResponseBody>
}
