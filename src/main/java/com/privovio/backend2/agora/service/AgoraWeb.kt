package com.privovio.backend2.agora.service

import com.privovio.backend2.agora.service.api.GetAppInfoResponseBody
import com.privovio.backend2.agora.service.api.GetMemberRoleResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingAppListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingResponseBody
import com.privovio.backend2.agora.service.api.RtcRole
import com.privovio.backend2.agora.service.api.SearchAppSubscribesResponseBody
import com.privovio.backend2.agora.service.api.SignedPlaybackUrlResponseBody
import com.privovio.backend2.agora.service.api.StreamType
import com.privovio.backend2.agora.service.api.SwitchToVipResponseBody
import com.privovio.backend2.agora.service.api.TerminateStreamingResponseBody
import com.privovio.backend2.agora.service.api.TokenType
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingResponseBody
import com.privovio.backend2.agora.service.api.external.ExternalStreamingBody
import com.privovio.backend2.agora.service.api.external.GetExternalStreamingsResponseBody
import com.privovio.backend2.agora.service.api.external.issueexternaltoken.IssueExternalTokenResponseBody
import com.privovio.backend2.agora.service.api.getRenewToken.GetRenewTokenResponseBody
import com.privovio.backend2.agora.service.api.getToken.GetTokenResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * 雲訊.
 */
interface AgoraWeb {

    /**
     * 預設manager
     */
    val manager: GlobalBackend2Manager

    /**
     * WebService getAppInfo
     */
    suspend fun getAppInfo(
        /**
         * Request Path - appId
         */
        appId: Int = manager.appId,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/agora/apps/$appId",
    ): Result<GetAppInfoResponseBody>

    /**
     * WebService getMemberRole
     */
    suspend fun getMemberRole(
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/agora/user/role",
    ): Result<GetMemberRoleResponseBody>

    /**
     * WebService getRenewToken
     */
    suspend fun getRenewToken(
        /**
         * Param tokenType
         */
        tokenType: TokenType,
        /**
         * Param streamingId
         */
        streamingId: String,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/agora/token/renew",
    ): Result<GetRenewTokenResponseBody>

    /**
     * WebService getToken
     */
    suspend fun getToken(
        /**
         * 顯示頻道名稱
         */
        displayChannelName: String,
        /**
         * Param streamingId
         */
        streamingId: String,
        /**
         * Param tokenType
         */
        tokenType: TokenType,
        /**
         * Param memberId
         */
        memberId: Long,
        /**
         * Param rtcRole
         */
        rtcRole: RtcRole? = null,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/agora/token",
    ): Result<GetTokenResponseBody>

    /**
     * WebService createStreaming
     */
    suspend fun createStreaming(
        /**
         * Request Path - appId
         */
        appId: Int,
        /**
         * Param title
         */
        title: String,
        /**
         * Param scheduledStartUnixTimeMs
         */
        scheduledStartUnixTimeMs: Long,
        /**
         * Param isVipOnly
         */
        isVipOnly: Boolean,
        /**
         * Param streamType
         */
        streamType: StreamType,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/hoststreaming/apps/$appId",
    ): Result<CreateStreamingResponseBody>

    /**
     * WebService getExternalStreamingDetail
     */
    suspend fun getExternalStreamingDetail(
        /**
         * Request Path - streamingId
         */
        streamingId: String,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/external/streamings/$streamingId",
    ): Result<ExternalStreamingBody>

    /**
     * WebService getExternalStreamings
     */
    suspend fun getExternalStreamings(
        /**
         * Param streamType
         */
        streamType: StreamType? = null,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/external/streamings",
    ): Result<GetExternalStreamingsResponseBody>

    /**
     * WebService getStreaming
     */
    suspend fun getStreaming(
        /**
         * Request Path - streamId
         */
        streamId: String,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/streaming/$streamId",
    ): Result<GetStreamingResponseBody>

    /**
     * WebService getStreamingAppList
     */
    suspend fun getStreamingAppList(
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/hoststreaming/apps",
    ): Result<GetStreamingAppListResponseBody>

    /**
     * WebService getStreamingList
     */
    suspend fun getStreamingList(
        /**
         * Param streamType
         */
        streamType: StreamType? = null,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/streaming",
    ): Result<GetStreamingListResponseBody>

    /**
     * WebService getStreamingsByApp
     */
    suspend fun getStreamingsByApp(
        /**
         * Request Path - appId
         */
        appId: Int,
        /**
         * Param streamType
         */
        streamType: StreamType? = null,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/hoststreaming/apps/$appId",
    ): Result<GetStreamingListResponseBody>

    /**
     * WebService getSignedPlaybackUrl
     */
    suspend fun getSignedPlaybackUrl(
        /**
         * Request Path - streamId
         */
        streamId: String,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/streaming/$streamId/signed-playback-url",
    ): Result<SignedPlaybackUrlResponseBody>

    /**
     * WebService issueExternalToken
     */
    suspend fun issueExternalToken(
        /**
         * Param streamingId
         */
        streamingId: String,
        /**
         * Param tokenType
         */
        tokenType: TokenType,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/external/token",
    ): Result<IssueExternalTokenResponseBody>

    /**
     * WebService switchToVipChannel
     */
    suspend fun switchToVipChannel(
        /**
         * Request Path - streamingId
         */
        streamingId: String,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/hoststreaming/$streamingId:switch-to-vip",
    ): Result<SwitchToVipResponseBody>

    /**
     * WebService terminateStreaming
     */
    suspend fun terminateStreaming(
        /**
         * Request Path - streamingId
         */
        streamingId: String,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/hoststreaming/$streamingId:terminate",
    ): Result<TerminateStreamingResponseBody>

    /**
     * WebService searchAppSubscribes
     */
    suspend fun searchAppSubscribes(
        /**
         * Request Path - appId
         */
        appId: Int = manager.appId,
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/agora/apps/$appId/subscribers",
        /**
         * Param limit
         */
        limit: Int,
        /**
         * Param nextPageToken
         */
        nextPageToken: String,
    ): Result<SearchAppSubscribesResponseBody>

    /**
     * WebService searchStreamingSubscribes
     */
    suspend fun searchStreamingSubscribes(
        /**
         * Request Path - streamId
         */
        streamId: String,
        /**
         * Request Param - limit
         */
        limit: Int,
        /**
         * Request Param - nextPageToken
         */
        nextPageToken: String,
        /**
         * Request Param - membership
         */
        membership: String = "",
        /**
         * Request Path - domain
         */
        domain: String = manager.agoraSettingAdapter.domain,
        /**
         * Request Path - Url 可用該參數動態修改
         */
        url: String = "${domain}${manager.agoraSettingAdapter.pathName}api/v1/streaming/$streamId/subscribers",
    ): Result<SearchAppSubscribesResponseBody>
}
