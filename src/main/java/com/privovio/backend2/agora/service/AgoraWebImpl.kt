/*
 * Wraps an HTTP service for streaming, membership and token endpoints in suspend functions that
 * return Result. Every method follows one path: switch to the IO dispatcher, sometimes build a
 * request body from domain enums, call the matching AgoraService method with the caller's url and
 * an authorization header built from the manager's current access token, then pass the response to
 * checkResponseBody with the shared Gson. Anything thrown along that path is caught by runCatching
 * and returned as a failed Result, not rethrown. The only shared state is the manager's access
 * token, read fresh on each call.
 */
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
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Implements AgoraWeb by delegating to service. The manager is exposed through the interface, gson
 * is used only when checking responses, and dispatcher defaults to DefaultDispatcherProvider but
 * can be replaced by another DispatcherProvider to choose where the network work runs.
 */
class AgoraWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AgoraService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : AgoraWeb {


    /**
     * Requests a token for one streaming channel. The endpoint is taken from url, and the channel,
     * member and role details travel in the request body.
     */
    override suspend fun getToken(
        displayChannelName: String,
        streamingId: String,
        tokenType: TokenType,
        memberId: Long,
        rtcRole: RtcRole?,
        domain: String,
        url: String
    ): Result<GetTokenResponseBody> = withContext(dispatcher.io()) {
        // runCatching sits inside withContext, so an exception from building the body, the call or
        // the check comes back as Result.failure on the IO dispatcher instead of reaching the
        // caller.
        runCatching {
            // Enums are converted to their wire form before the call: tokenType.value and
            // rtcRole?.value, so a null role stays null in the body.
            val requestBody = GetTokenRequestBody(
                displayChannelName = displayChannelName,
                streamingId = streamingId,
                tokenType = tokenType.value,
                memberId = memberId,
                rtcRole = rtcRole?.value,
            )
            // The header is built on each call from manager.accessToken, so a token replaced on
            // the manager between calls is used by the next request.
            val response = service.getToken(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                body = requestBody
            )
            // checkResponseBody, given gson, yields the typed body that becomes Result.success.
            // Whatever it throws becomes Result.failure through the enclosing runCatching.
            response.checkResponseBody(gson)
        }
    }

    /**
     * Fetches app information using only url and the authorization header, so the app is
     * identified by what the caller encoded into url.
     */
    override suspend fun getAppInfo(
        appId: Int,
        domain: String,
        url: String
    ): Result<GetAppInfoResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.getAppInfo(url, createAuthorizationBearer(manager.accessToken))
            response.checkResponseBody(gson)
        }
    }

    /**
     * limit and nextPageToken are forwarded exactly as given. Nothing here defaults or checks
     * them, so a zero limit or an empty token reaches the service unchanged.
     */
    override suspend fun searchAppSubscribes(
        appId: Int,
        domain: String,
        url: String,
        limit: Int,
        nextPageToken: String
    ): Result<SearchAppSubscribesResponseBody> = withContext(dispatcher.io()) {

        runCatching {

            val response = service.searchAppSubscribes(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                limit = limit,
                nextPageToken = nextPageToken
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Only url and the authorization header are sent, so the stream to end is identified by the
     * url.
     */
    override suspend fun terminateStreaming(
        streamingId: String,
        domain: String,
        url: String
    ): Result<TerminateStreamingResponseBody> = withContext(dispatcher.io()) {

        runCatching {
            val response = service.terminateStreaming(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken)
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Uses the same token wire form as getToken: tokenType.value together with streamingId in the
     * request body.
     */
    override suspend fun getRenewToken(
        tokenType: TokenType,
        streamingId: String,
        domain: String,
        url: String
    ): Result<GetRenewTokenResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val body = GetRenewTokenRequestBody(
                tokenType = tokenType.value,
                streamingId = streamingId
            )
            val response = service.getRenewToken(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                body = body
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Sends no body. The result depends only on url and the current access token.
     */
    override suspend fun getMemberRole(
        domain: String,
        url: String
    ): Result<GetMemberRoleResponseBody> = withContext(dispatcher.io()) {

        runCatching {
            val response = service.getMemberRole(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken)
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Unlike getExternalStreamings, streamType goes to the service as the nullable enum itself, so
     * how it is written into the request is left to the service declaration.
     */
    override suspend fun getStreamingList(
        streamType: StreamType?,
        domain: String,
        url: String
    ): Result<GetStreamingListResponseBody> = withContext(dispatcher.io()) {

        runCatching {
            val response = service.getStreamingList(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                streamType = streamType
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Calls the same service.getStreamingList as getStreamingList and returns the same body type.
     * The only argument that can differ between the two calls is url.
     */
    override suspend fun getStreamingsByApp(
        appId: Int,
        streamType: StreamType?,
        domain: String,
        url: String
    ): Result<GetStreamingListResponseBody> = withContext(dispatcher.io()) {

        runCatching {
            val response = service.getStreamingList(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                streamType = streamType
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * The stream to read is identified by url. Only the authorization header is added.
     */
    override suspend fun getStreaming(
        streamId: String,
        domain: String,
        url: String
    ): Result<GetStreamingResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.getStreaming(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun searchStreamingSubscribes(
        streamId: String,
        limit: Int,
        nextPageToken: String,
        membership: String,
        domain: String,
        url: String
    ): Result<SearchAppSubscribesResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // membership is replaced by null when blank. For example, "" or "   " become null,
            // while "vip" is sent unchanged. limit and nextPageToken pass through as given.
            val response = service.searchStreamingSubscribes(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                limit = limit,
                nextPageToken = nextPageToken,
                membership = membership.takeIf { it.isNotBlank() }
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Creates a stream from a title, a start time, a VIP flag and a required stream type. The app
     * is taken from url.
     */
    override suspend fun createStreaming(
        appId: Int,
        title: String,
        scheduledStartUnixTimeMs: Long,
        isVipOnly: Boolean,
        streamType: StreamType,
        domain: String,
        url: String
    ): Result<CreateStreamingResponseBody> = withContext(dispatcher.io()) {

        runCatching {
            // scheduledStartUnixTimeMs is copied unchanged, so the caller must supply epoch
            // milliseconds. No check here rejects a zero or past time. streamType is sent as its
            // value.
            val requestBody = CreateStreamingRequestBody(
                title = title,
                scheduledStartUnixTimeMs = scheduledStartUnixTimeMs,
                isVipOnly = isVipOnly,
                streamType = streamType.value
            )
            val response = service.createStreaming(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                body = requestBody
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Lists streaming apps using only url and the current access token.
     */
    override suspend fun getStreamingAppList(
        domain: String,
        url: String
    ): Result<GetStreamingAppListResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.getStreamingAppList(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken)
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Requests a signed playback url for the stream encoded in url. The result carries whatever
     * the endpoint signs. Nothing here caches it.
     */
    override suspend fun getSignedPlaybackUrl(
        streamId: String,
        domain: String,
        url: String
    ): Result<SignedPlaybackUrlResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.getSignedPlaybackUrl(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken)
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun getExternalStreamings(
        streamType: StreamType?,
        domain: String,
        url: String
    ): Result<GetExternalStreamingsResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // streamType is converted with ?.value, so a null type stays null rather than failing.
            // This differs from getStreamingList, which passes the enum itself.
            val response = service.getExternalStreamings(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                streamType = streamType?.value
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Returns ExternalStreamingBody directly as the success value. The streaming is identified by
     * url.
     */
    override suspend fun getExternalStreamingDetail(
        streamingId: String,
        domain: String,
        url: String
    ): Result<ExternalStreamingBody> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.getExternalStreamingDetail(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken)
            )
            response.checkResponseBody(gson)
        }
    }

    /**
     * Switches the streaming encoded in url to its VIP channel. The request carries only the
     * authorization header.
     */
    override suspend fun switchToVipChannel(
        streamingId: String,
        domain: String,
        url: String
    ): Result<SwitchToVipResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val response = service.switchToVipChannel(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken)
            )
            response.checkResponseBody(gson)
        }
    }

    override suspend fun issueExternalToken(
        streamingId: String,
        tokenType: TokenType,
        domain: String,
        url: String
    ): Result<IssueExternalTokenResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // Unlike getToken and getRenewToken, the token type is sent as tokenType.title, not
            // tokenType.value. Changing either field of TokenType therefore affects different
            // endpoints.
            val requestBody = IssueExternalTokenRequestBody(
                streamingId = streamingId,
                tokenType = tokenType.title
            )
            // Like the other calls, this reads manager.accessToken when the request is made, not
            // when the object is constructed.
            val response = service.issueExternalToken(
                url = url,
                authorization = createAuthorizationBearer(manager.accessToken),
                body = requestBody
            )
            response.checkResponseBody(gson)
        }
    }
}
