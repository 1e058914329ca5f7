/*
 * Wraps each remote call of the live streaming service in a suspend function that returns a Result
 * instead of throwing. Every method follows the same path. It switches to the IO dispatcher and,
 * when the call needs one, builds a request body from the arguments. It then reads the current
 * access token from the manager, turns it into a bearer header, and calls the matching service
 * method with the caller's url. Finally it passes the response to checkResponseBody along with the
 * shared Gson instance. Anything thrown on that path, including by the token lookup or the
 * response check, is caught and returned as a failure. The class holds only read-only references,
 * so the methods can be called in any order.
 */
package com.privovio.backend2.agora.service

import com.privovio.backend2.agora.service.api.GetAppInfoResponseBody
import com.privovio.backend2.agora.service.api.GetMemberRoleResponseBody
import com.privovio.backend2.agora.service.api.GetPushNotificationResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingAppListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingListResponseBody
import com.privovio.backend2.agora.service.api.GetStreamingResponseBody
import com.privovio.backend2.agora.service.api.RtcRole
import com.privovio.backend2.agora.service.api.SearchAppSubscribesResponseBody
import com.privovio.backend2.agora.service.api.SetPushNotificationRequestBody
import com.privovio.backend2.agora.service.api.SwitchToVipResponseBody
import com.privovio.backend2.agora.service.api.TerminateResponseBody
import com.privovio.backend2.agora.service.api.TokenType
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingRequestBody
import com.privovio.backend2.agora.service.api.createStreaming.CreateStreamingResponseBody
import com.privovio.backend2.agora.service.api.getLiveStreamingRenewToken.GetLiveStreamingRenewTokenRequestBody
import com.privovio.backend2.agora.service.api.getLiveStreamingRenewToken.GetLiveStreamingRenewTokenResponseBody
import com.privovio.backend2.agora.service.api.getLiveStreamingToken.GetLiveStreamingTokenRequestBody
import com.privovio.backend2.agora.service.api.getLiveStreamingToken.GetLiveStreamingTokenResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Web API 的實作
 */
internal class AgoraLiveStreamingWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AgoraLiveStreamingService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : AgoraLiveStreamingWeb {

    /**
     * Each enum argument is sent as its title string. A null rtcRole becomes a null role title in
     * the body rather than causing an error here. The url argument is the full endpoint passed to
     * the service, so the caller chooses which path is hit.
     */
    override suspend fun getToken(
        displayChannelName: String,
        streamingId: String,
        tokenType: TokenType,
        memberId: Long,
        rtcRole: RtcRole?,
        domain: String,
        url: String
    ): Result<GetLiveStreamingTokenResponseBody> = withContext(dispatcher.io()){
        // runCatching sits inside withContext, so the Result is produced on the IO dispatcher and
        // then handed back to the caller's context by withContext.
        kotlin.runCatching {
            val requestBody = GetLiveStreamingTokenRequestBody(
                displayChannelName,
                streamingId,
                tokenType.title,
                memberId,
                rtcRole?.title
            )
            // The access token is read on every call rather than stored in this class. A token the
            // manager replaces between calls is therefore used by the next request.
            val response = service.getToken(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                requestBody
            )
            // The value returned by checkResponseBody becomes the success value of the Result. If
            // that function throws, the exception becomes the failure instead.
            response.checkResponseBody(gson)
        }
    }

    /**
     * Only the url and the bearer header reach the service. This request carries no body.
     */
    override suspend fun getAppInfo(
        appId: Int,
        domain: String,
        url: String
    ): Result<GetAppInfoResponseBody> = withContext(dispatcher.io()){
        kotlin.runCatching {
            val response = service.getAppInfo(
                url,
                manager.getAccessToken().createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * limit and nextPageToken are forwarded to the service exactly as given, with no range check
     * in this method. For example, a limit of 0 is sent as 0.
     */
    override suspend fun searchAppSubscribes(
        streamingId: String,
        domain: String,
        url: String,
        limit: Int,
        nextPageToken: String
    ): Result<SearchAppSubscribesResponseBody> = withContext(dispatcher.io()){
        kotlin.runCatching {
            val response = service.searchAppSubscribes(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                limit,
                nextPageToken
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * The service receives only the url and the bearer header. Which stream is terminated is
     * therefore decided by the url the caller builds.
     */
    override suspend fun terminate(
        streamingId: String,
        domain: String,
        url: String
    ): Result<TerminateResponseBody> = withContext(dispatcher.io()){
        kotlin.runCatching {
            val response = service.terminate(
                url,
                manager.getAccessToken().createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Unlike getToken, the renew request body holds only the token type title and the streamingId,
     * with no member or role.
     */
    override suspend fun getRenewToken(
        tokenType: TokenType,
        streamingId: String,
        domain: String,
        url: String
    ): Result<GetLiveStreamingRenewTokenResponseBody> = withContext(dispatcher.io()){
        kotlin.runCatching {
            // The body is built before the token is read. An exception from the token lookup
            // therefore still ends up as a failure, not an uncaught error.
            val requestBody = GetLiveStreamingRenewTokenRequestBody(
                tokenType.title,
                streamingId
            )
            val response = service.getRenewToken(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                requestBody
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getMemberRole(
        domain: String,
        url: String
    ): Result<GetMemberRoleResponseBody> = withContext(dispatcher.io()){
        kotlin.runCatching {
            val response = service.getMemberRole(
                url,
                manager.getAccessToken().createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * The four body fields are copied without conversion. scheduledStartUnixTimeMs keeps whatever
     * unit the caller used, and streamType is sent as the raw string.
     */
    override suspend fun createStreaming(
        appId: Int,
        title: String,
        scheduledStartUnixTimeMs: Long,
        isVipOnly: Boolean,
        streamType: String,
        domain: String,
        url: String
    ): Result<CreateStreamingResponseBody> = withContext(dispatcher.io()){
        kotlin.runCatching {
            val requestBody = CreateStreamingRequestBody(
                title,
                scheduledStartUnixTimeMs,
                isVipOnly,
                streamType
            )
            // The created streaming's details come back only through checkResponseBody's result.
            // Nothing is cached here for later calls.
            val response = service.createStreaming(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                requestBody
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * A null streamType is passed straight to the service. How it is encoded in the request
     * depends on the service definition, not on this method.
     */
    override suspend fun getStreamingList(
        streamType: String?,
        domain: String,
        url: String
    ): Result<GetStreamingListResponseBody> = withContext(dispatcher.io()){
        kotlin.runCatching {
            val response = service.getStreamingList(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                streamType
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * The response is parsed as the same body type that getStreamingOnLive returns, so callers can
     * handle both results the same way.
     */
    override suspend fun getStreaming(
        streamingId: String,
        domain: String,
        url: String
    ): Result<GetStreamingResponseBody> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            val response = service.getStreaming(
                url,
                manager.getAccessToken().createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * streamType is forwarded unchanged, null included, just as in getStreamingList.
     */
    override suspend fun getStreamingOnLive(
        streamType: String?,
        domain: String,
        url: String
    ): Result<GetStreamingResponseBody> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            val response = service.getStreamingOnLive(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                streamType
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * The single isNeedPush flag is wrapped in a request body. The reply is read as a push
     * notification response body.
     */
    override suspend fun setPostNotificationByStreamingId(
        streamingId: String,
        isNeedPush: Boolean,
        domain: String,
        url: String
    ): Result<GetPushNotificationResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val requestBody = SetPushNotificationRequestBody(
                isNeedPush
            )
            val response = service.setPostNotificationByStreamingId(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                requestBody
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * This request carries no arguments beyond the url and the bearer header.
     */
    override suspend fun getStreamingAppList(
        domain: String,
        url: String
    ): Result<GetStreamingAppListResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.getStreamingAppList(
                url,
                manager.getAccessToken().createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Only streamType is forwarded as an extra argument. The url passed in therefore has to
     * identify the app.
     */
    override suspend fun getAppStreamingList(
        appId: Int,
        streamType: String?,
        domain: String,
        url: String
    ): Result<GetStreamingListResponseBody> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            val response = service.getAppStreamingList(
                url,
                manager.getAccessToken().createAuthorizationBearer(),
                streamType
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * No request body is sent. The switch is requested through the url and the bearer header
     * alone, and the reply is read as a switch-to-VIP response body.
     */
    override suspend fun switchToVipChannel(
        streamingId: String,
        domain: String,
        url: String
    ): Result<SwitchToVipResponseBody> = withContext(dispatcher.io()) {
        kotlin.runCatching {
            val response = service.switchToVipChannel(
                url,
                manager.getAccessToken().createAuthorizationBearer()
            )
            response.checkResponseBody(gson)
        }
    }
}
