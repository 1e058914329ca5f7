/*
 * Sends push statistics and push tokens, each on the IO dispatcher inside runCatching, with
 * handleNoContent turning the reply into Unit. Arrival and click counts share one private
 * updateCount and differ only by the url passed in. The token updates share pushTokenBody, which
 * fills in the manager's appId and platform code. Only the member token variant adds a bearer
 * header built from the current access token.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notification.service.api.pushtoken.UpdatePushTokenRequestBody
import com.privovio.backend2.notification.service.api.statistics.UpdateCountRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Counts and push tokens carry the manager's app id; any failure comes back as a failed Result.
 */
internal class NotificationWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: NotificationService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : NotificationWeb {

    /**
     * The body is the same as for a click; only the url marks this as an arrival.
     */
    override suspend fun updateArriveCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String,
        url: String
    ): Result<Unit> = updateCount(url, sn, deviceToken, title, content, analyticsLabels, createTime)

    /**
     * The click count delegates to the same updateCount as the arrival count; only the url
     * differs.
     */
    override suspend fun updateClickCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String,
        url: String
    ): Result<Unit> = updateCount(url, sn, deviceToken, title, content, analyticsLabels, createTime)

    /**
     * Builds the count body with the manager's appId, read at call time; every other value is
     * passed through unchanged.
     */
    private suspend fun updateCount(
        url: String,
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long
    ): Result<Unit> = withContext(dispatcher.io()) {
        // Errors from the request or from handleNoContent become a failed Result instead of being
        // thrown.
        runCatching {
            service.updateCount(
                url = url,
                body = UpdateCountRequestBody(
                    appId = manager.appId,
                    sn = sn,
                    deviceToken = deviceToken,
                    title = title,
                    content = content,
                    analyticsLabels = analyticsLabels,
                    createTime = createTime
                )
            ).handleNoContent(gson)
        }
    }

    /**
     * The guest registration sends no token header, only the shared body built by pushTokenBody.
     */
    override suspend fun updateGuestPushToken(
        pushToken: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            service.updateGuestPushToken(url = url, body = pushTokenBody(pushToken)).handleNoContent(gson)
        }
    }

    /**
     * The access token is read inside runCatching, so a failure while building the header is also
     * returned as a failure.
     */
    override suspend fun updateMemberPushToken(
        pushToken: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            service.updateMemberPushToken(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                body = pushTokenBody(pushToken)
            ).handleNoContent(gson)
        }
    }

    /**
     * appId and the platform code are read from the manager on each call, so both token requests
     * send the same identity fields.
     */
    private fun pushTokenBody(pushToken: String) = UpdatePushTokenRequestBody(
        appId = manager.appId,
        platform = manager.platform.code,
        pushToken = pushToken
    )
}
