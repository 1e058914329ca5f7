package com.privovio.backend2.notification.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * The push side of the notification service: registers the device's push token and counts each
 * push's arrival and click. It lives on the notification service's domain.
 */
interface NotificationWeb {

    val manager: GlobalBackend2Manager

    suspend fun updateArriveCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = "${domain}notification/Push/Arrive"
    ): Result<Unit>

    suspend fun updateClickCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = "${domain}notification/Push/Click"
    ): Result<Unit>

    suspend fun updateGuestPushToken(
        pushToken: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = "${domain}notification/PushToken/Guest"
    ): Result<Unit>

    suspend fun updateMemberPushToken(
        pushToken: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = "${domain}notification/PushToken/Member"
    ): Result<Unit>
}
