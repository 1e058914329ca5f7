/*
 * Wraps CMTalkService calls in suspend functions that return a Result instead of throwing, each
 * running on the dispatcher from dispatcherProvider.io(). Each method reads the caller's
 * credentials from the shared GlobalBackend2Manager at call time. It passes them with the request
 * parameters to the service, then runs the response through checkIsSuccessful and requireBody.
 * runCatching turns any exception along that path into a failed Result.
 */
package com.privovio.backend2.cmtalk.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmtalk.service.api.TargetMediaListInfo
import com.privovio.backend2.cmtalk.service.api.getcmoneylivelist.GetCMoneyLiveListResponseBody
import com.privovio.backend2.cmtalk.service.api.getroombeginningmessage.GetRoomBeginningMessageResponseBody
import com.privovio.backend2.cmtalk.service.api.getviewercount.GetViewerCountResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Passing a different DispatcherProvider changes the context that every call below switches to;
 * the default is DefaultDispatcherProvider.
 */
internal class CMTalkWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CMTalkService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CMTalkWeb {
    override suspend fun getTargetMediaList(
        mediaType: Int,
        skipCount: Int,
        fetchCount: Int,
        domain: String,
        url: String
    ): Result<TargetMediaListInfo> = withContext(dispatcherProvider.io()) {
        // runCatching sits inside withContext, so a thrown exception becomes a failed Result
        // before control leaves the IO context.
        runCatching {
            // Only url, mediaType, skipCount and fetchCount are forwarded, and nothing is read
            // from manager for this request.
            service.getTargetMediaList(
                url = url,
                mediaType = mediaType,
                baseId = skipCount,
                fetchSize = fetchCount
            )
                .checkIsSuccessful()
                .requireBody()
        }
    }

    override suspend fun getCMoneyLiveList(
        domain: String,
        url: String
    ): Result<GetCMoneyLiveListResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Credentials are read inside runCatching, so a failure while reading them from
            // manager is also returned as a failed Result.
            val memberGuid = manager.identityToken.memberGuid
            val appId = manager.appId
            // The access token is read on every call, so a token updated in manager is used by the
            // next request.
            val accessToken = manager.accessToken.createAuthorizationBearer()
            service
                .getCMoneyLiveList(
                    url = url,
                    guid = memberGuid,
                    appId = appId,
                    authorization = accessToken
                )
                .checkIsSuccessful()
                .requireBody()
        }
    }

    override suspend fun getRoomBeginningMessage(
        roomId: Int,
        domain: String,
        url: String
    ): Result<GetRoomBeginningMessageResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Sends both the bearer token and the member GUID but, unlike getCMoneyLiveList, no
            // appId.
            val accessToken = manager.accessToken.createAuthorizationBearer()
            val memberGuid = manager.identityToken.memberGuid
            service
                .getRoomBeginningMessage(
                    url = url,
                    roomId = roomId,
                    guid = memberGuid,
                    authorization = accessToken
                )
                .checkIsSuccessful()
                .requireBody()
        }
    }

    override suspend fun getViewerCount(
        videoUrl: String,
        domain: String,
        url: String
    ): Result<GetViewerCountResponseBody> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Only the bearer token comes from manager, and videoUrl is forwarded unchanged
            // alongside it.
            val accessToken = manager.accessToken.createAuthorizationBearer()
            service
                .getViewerCount(
                    url = url,
                    videoUrl = videoUrl,
                    authorization = accessToken
                )
                .checkIsSuccessful()
                .requireBody()
        }
    }
}
