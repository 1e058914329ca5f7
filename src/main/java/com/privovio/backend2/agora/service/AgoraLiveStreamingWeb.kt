package com.privovio.backend2.agora.service

import com.privovio.backend2.agora.service.api.GetAppInfoResponseBody
import com.privovio.backend2.agora.service.api.GetMemberRoleResponseBody
import com.privovio.backend2.agora.service.api.GetPushNotificationResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingAppListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingResponseBody
import com.privovio.backend2.agora.service.api.RtcRole
import com.privovio.backend2.agora.service.api.SearchAppSubscribesResponseBody
import com.privovio.backend2.agora.service.api.SwitchToVipResponseBody
import com.privovio.backend2.agora.service.api.TerminateResponseBody
import com.privovio.backend2.agora.service.api.TokenType
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingResponseBody
import com.privovio.backend2.agora.service.api.getLiveStreamingRenewToken.GetLiveStreamingRenewTokenResponseBody
import com.privovio.backend2.agora.service.api.getLiveStreamingToken.GetLiveStreamingTokenResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * Default arguments are evaluated left to right, so each url default can read domain and any path
 * id declared before it. Passing url explicitly makes domain unused. A custom domain only takes
 * effect when url is left at its default.
 */
interface AgoraLiveStreamingWeb {
    /**
     * 取得 Backend2 Manager Instance.
     */
    val manager: GlobalBackend2Manager

    /**
     * 取得進入房間所需要的通關密語.
     * 當做 getToken 時，domain 與 url 都無須填寫。
     * @param domain 伺服器的 url 來源
     * @param url 完整的 url
     * @param streamingId Live 的唯一 key
     * @param tokenType token 種類
     * @param memberId 使用者 id，不能小於 1
     * @param rtcRole 通關者的角色，當 tokenType 為 [TokenType.Publisher] 時，一定要給定role
     *
     * @return [Result], [GetLiveStreamingTokenResponseBody]
     */
    suspend fun getToken(
        displayChannelName: String,
        streamingId: String,
        tokenType: TokenType,
        memberId: Long,
        rtcRole: RtcRole? = null,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/agora/token"
    ): Result<GetLiveStreamingTokenResponseBody>

    /**
     * 取得 App 相對應的資訊.
     * @param appId 目標 app id.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetAppInfoResponseBody].
     */
    suspend fun getAppInfo(
        appId: Int = manager.appId,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/agora/apps/$appId"
    ): Result<GetAppInfoResponseBody>

    /**
     * 取得目前訂閱這個直播間的 memberId 清單.
     * @param streamingId Live 的唯一 key.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     * @param limit 每頁數量.
     * @param nextPageToken 取得的下一頁的 "文字".
     *
     * @return [Result], [SearchAppSubscribesResponseBody].
     */
    suspend fun searchAppSubscribes(
        streamingId: String,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/streaming/$streamingId/subscribers",
        limit: Int,
        nextPageToken: String
    ): Result<SearchAppSubscribesResponseBody>

    /**
     * 終止一個直播.
     * @param streamingId Live 的唯一 key.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [TerminateResponseBody].
     */
    suspend fun terminate(
        streamingId: String,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/hoststreaming/$streamingId:terminate"
    ): Result<TerminateResponseBody>

    /**
     * 取得 RenewToken.
     * 當做 getRenewToken 時，domain 與 url 都無須填寫。
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     * @param streamingId Live 的唯一 key.
     * @param tokenType token 種類.
     *
     * @return [Result], [GetLiveStreamingRenewTokenResponseBody].
     */
    suspend fun getRenewToken(
        tokenType: TokenType,
        streamingId: String,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/agora/token/renew"
    ): Result<GetLiveStreamingRenewTokenResponseBody>

    /**
     * 取得使用者身分.
     * 當做 getMemberRole 時，domain 與 url 都無須填寫。
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetMemberRoleResponseBody].
     */
    suspend fun getMemberRole(
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/agora/user/role"
    ): Result<GetMemberRoleResponseBody>

    /**
     * 取得所有 Live 列表.
     * 當做 getStreamingList 時，domain 與 url 都無須填寫。
     * @param streamType 直播類型.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetStreamingListResponseBody].
     */
    suspend fun getStreamingList(
        streamType: String? = null,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/streaming"
    ): Result<GetStreamingListResponseBody>

    /**
     * 取得一個 Live.
     * 當做 getStreaming 時，domain 與 url 都無須填寫。
     * @param streamingId Live 的唯一 key.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetStreamingResponseBody].
     */
    suspend fun getStreaming(
        streamingId: String,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/streaming/$streamingId"
    ): Result<GetStreamingResponseBody>

    /**
     * 取得正在上線的 Live.
     * 當做 getStreamingOnLive 時，domain 與 url 都無須填寫。
     * @param streamType 直播類型.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetStreamingResponseBody].
     */
    suspend fun getStreamingOnLive(
        streamType: String? = null,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/streaming/live"
    ): Result<GetStreamingResponseBody>

    /**
     * 依照 streamingId 顯示離線及正在直播的推播通知.
     * 當做 setPostNotificationByStreamingId 時，domain 與 url 都無須填寫。
     * @param streamingId Live 的唯一 key.
     * @param isNeedPush 是否要推播通知.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetPushNotificationResponseBody].
     */
    suspend fun setPostNotificationByStreamingId(
        streamingId: String,
        isNeedPush: Boolean,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/streaming/$streamingId/pushnotification"
    ): Result<GetPushNotificationResponseBody>

    /**
     * 取得目前使用者可以直播的 app 列表.
     * 當做 getStreamingAppList 時，domain 與 url 都無須填寫。
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetStreamingAppListResponseBody].
     */
    suspend fun getStreamingAppList(
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/hoststreaming/apps"
    ): Result<GetStreamingAppListResponseBody>

    /**
     * 取得目前 app 直播列表.
     * 當做 getAppStreamingList 時，domain 與 url 都無須填寫。
     * @param appId 要取得列表的 app id.
     * @param streamType 要取得哪一種 live list.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [GetStreamingListResponseBody].
     */
    suspend fun getAppStreamingList(
        appId: Int,
        streamType: String? = null,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/hoststreaming/apps/$appId"
    ): Result<GetStreamingListResponseBody>

    /**
     * 創建一個 Live.
     * 當做 createStreaming 時，domain 與 url 都無須填寫。
     * @param appId 要創建直播的 app id.
     * @param title 直播的標題.
     * @param scheduledStartUnixTimeMs 直播的開始時間.
     * @param isVipOnly 是否僅限 Vip.
     * @param streamType 直播的類型.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [CreateStreamingResponseBody].
     */
    suspend fun createStreaming(
        appId: Int,
        title: String,
        scheduledStartUnixTimeMs: Long,
        isVipOnly: Boolean,
        streamType: String,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/hoststreaming/apps/$appId"
    ): Result<CreateStreamingResponseBody>

    /**
     * 將一個直播設為 Vip 版本.
     * 當做 switchToVipChannel 時，domain 與 url 都無須填寫.
     * @param streamingId Live 的唯一 key.
     * @param domain 伺服器的 url 來源.
     * @param url 完整的 url.
     *
     * @return [Result], [SwitchToVipResponseBody].
     */
    suspend fun switchToVipChannel(
        streamingId: String,
        domain: String = manager.agoraLiveStreamingSettingAdapter.domain,
        url: String = domain + manager.agoraLiveStreamingSettingAdapter.pathName + "api/v1/hoststreaming/$streamingId:switch-to-vip"
    ): Result<SwitchToVipResponseBody>

}
