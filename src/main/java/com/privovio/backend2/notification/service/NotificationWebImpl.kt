package com.privovio.backend2.notification.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notification.service.api.pushcount.PushCountRequestBody
import com.privovio.backend2.notification.service.api.pushtoken.PushTokenRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls go out with the current access token as bearer; any failure comes back as a failed Result.
 */
internal class NotificationWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: NotificationService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : NotificationWeb {

    override suspend fun updateArriveCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String,
        url: String
    ): Result<Unit> = updatePushCount(url, PushCountRequestBody(sn, deviceToken, title, content, analyticsLabels, createTime))

    override suspend fun updateClickCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String,
        url: String
    ): Result<Unit> = updatePushCount(url, PushCountRequestBody(sn, deviceToken, title, content, analyticsLabels, createTime))

    override suspend fun updateGuestPushToken(pushToken: String, domain: String, url: String): Result<Unit> =
        updatePushToken(url, pushToken)

    override suspend fun updateMemberPushToken(pushToken: String, domain: String, url: String): Result<Unit> =
        updatePushToken(url, pushToken)

    private suspend fun updatePushCount(url: String, body: PushCountRequestBody): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                service.updatePushCount(url, manager.accessToken.createAuthorizationBearer(), body)
                    .handleNoContent(gson)
            }
        }

    private suspend fun updatePushToken(url: String, pushToken: String): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                service.updatePushToken(url, manager.accessToken.createAuthorizationBearer(), PushTokenRequestBody(pushToken))
                    .handleNoContent(gson)
            }
        }
}
