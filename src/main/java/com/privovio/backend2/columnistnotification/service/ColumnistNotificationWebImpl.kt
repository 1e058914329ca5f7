/*
 * Wraps the columnist-notification HTTP service in suspend calls that return Kotlin Result values.
 * Each method moves to the I/O dispatcher and builds a bearer header from the manager's current
 * access token. It then sends the notification types as their string values and converts the
 * response with the shared Gson-based helpers. Any exception, from the token lookup through
 * response parsing, becomes Result.failure rather than propagating.
 */
package com.privovio.backend2.columnistnotification.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.columnistnotification.service.api.getnotifications.NotifType
import com.privovio.backend2.columnistnotification.service.api.getnotifications.NotificationListResponseBody
import com.privovio.backend2.columnistnotification.service.api.getunreadcount.UnreadCountResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider but can be replaced, which changes
 * the context every call below runs in.
 */
internal class ColumnistNotificationWebImpl(override val manager: GlobalBackend2Manager,
                                            private val service: ColumnistNotificationService,
                                            private val gson: Gson,
                                            private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ColumnistNotificationWeb {


    override suspend fun getNotifications(
        notifTypes:List<NotifType>,
        cursor: String?,
        size: Int?,
        domain: String,
        url: String
    ): Result<NotificationListResponseBody> {
        // The token lookup, the request and the response check all run inside this I/O context,
        // not on the caller's dispatcher.
        return withContext(dispatcherProvider.io()) {
            // runCatching makes a failed token lookup, a network error or a rejected response all
            // come back as Result.failure with the thrown exception.
            runCatching {
                // The token is read on every call, so a token the manager has refreshed is used
                // without rebuilding this class.
                val response = service.getNotifications(
                    url = url,
                    authorization = createAuthorizationBearer(manager.getAccessToken()),
                    notifTypes = notifTypes.map { it.value },
                    cursor = cursor,
                    size = size
                )
                // Whatever checkResponseBody returns becomes the success value, and anything it
                // throws becomes the failure.
                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun setNotificationsSeen(
        notifTypes: List<NotifType>,
        domain: String,
        url: String
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val response = service.setNotificationsSeen(
                    url = url,
                    authorization = createAuthorizationBearer(manager.getAccessToken()),
                    notifTypes = notifTypes.map { it.value }
                )
                // handleNoContent is used because this call yields Unit rather than a parsed body.
                response.handleNoContent(gson)
            }
        }
    }

    override suspend fun getUnreadCount(
        notifTypes: List<NotifType>,
        domain: String,
        url: String
    ): Result<UnreadCountResponseBody> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                val response = service.getUnreadCount(
                    url = url,
                    authorization = createAuthorizationBearer(manager.getAccessToken()),
                    notifTypes = notifTypes.map { it.value }
                )
                // The unread count follows the same path as getNotifications, with only the
                // response body type differing.
                response.checkResponseBody(gson)
            }
        }
    }

    override suspend fun setNotificationClicked(
        notificationId: String,
        domain: String,
        url: String
    ): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Only the url and the authorization header are sent here, with no notification
                // types.
                val response = service.setNotificationClicked(
                    url = url,
                    authorization = createAuthorizationBearer(manager.getAccessToken())
                )
                response.handleNoContent(gson)
            }
        }
    }
}
