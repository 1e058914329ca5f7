/*
 * Declares the app-facing notification calls, which take typed NotifType values and return Result
 * instead of raw Retrofit responses. The default parameters chain: domain is read from the
 * manager's settings adapter, and url is built from that domain, plus notificationId for clicks.
 * Passing only domain therefore redirects the request while keeping the path, and passing url
 * overrides both.
 */
package com.privovio.backend2.columnistnotification.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.columnistnotification.service.api.getnotifications.NotifType
import com.privovio.backend2.columnistnotification.service.api.getnotifications.NotificationListResponseBody
import com.privovio.backend2.columnistnotification.service.api.getunreadcount.UnreadCountResponseBody

interface ColumnistNotificationWeb {
    /**
     * Implementations must supply this, because every default domain argument below reads the
     * adapter through it on each call.
     */
    val manager: GlobalBackend2Manager

    //GET
    //取得通知列表
    suspend fun getNotifications(
        notifTypes: List<NotifType>,
        cursor: String? = null,
        size: Int? = null,
        domain: String = manager.columnistNotificationSettingAdapter.domain,
        url: String = "${domain}api/notifications",
    ): Result<NotificationListResponseBody>

    //GET
    //取得當前通知 notifTypes 的未讀數
    suspend fun getUnreadCount(
        notifTypes: List<NotifType>,
        domain: String = manager.columnistNotificationSettingAdapter.domain,
        url: String = "${domain}api/notifications/unread-count",
    ): Result<UnreadCountResponseBody>

    //Put
    //設定為已點擊
    suspend fun setNotificationClicked(
        notificationId: String,
        domain: String = manager.columnistNotificationSettingAdapter.domain,
        url: String = "${domain}api/notifications/$notificationId/clicked",
    ): Result<Unit>

    //PUT
    //更新通知已讀看過的最後時間戳記
    suspend fun setNotificationsSeen(
        notifTypes: List<NotifType>,
        domain: String = manager.columnistNotificationSettingAdapter.domain,
        url: String = "${domain}api/notifications/seen",
    ): Result<Unit>
}
