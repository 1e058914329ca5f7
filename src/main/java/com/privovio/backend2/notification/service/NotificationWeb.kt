/*
 * Contract for reporting push arrivals and clicks and for registering push tokens. For each
 * method, domain defaults to the domain of the notification setting adapter on manager, and url
 * defaults to domain plus a fixed path. For example, a domain "x/" gives the url
 * "x/NotificationService/Statistics/ArriveCount". Passing url directly replaces the whole default.
 * Every call reports its outcome through Result<Unit>.
 */
package com.privovio.backend2.notification.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * 推播到達/點擊統計與推播 token 註冊
 */
interface NotificationWeb {

    /**
     * The default domain arguments are read from this manager's notification setting adapter each
     * time a call uses them.
     */
    val manager: GlobalBackend2Manager

    /**
     * 推播到達統計
     */
    suspend fun updateArriveCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String = manager.notificationSettingAdapter.domain,
        url: String = domain + "NotificationService/Statistics/ArriveCount"
    ): Result<Unit>

    /**
     * 推播點擊統計
     */
    suspend fun updateClickCount(
        sn: Long,
        deviceToken: String,
        title: String,
        content: String,
        analyticsLabels: List<String>,
        createTime: Long,
        domain: String = manager.notificationSettingAdapter.domain,
        url: String = domain + "NotificationService/Statistics/ClickCount"
    ): Result<Unit>

    /**
     * 訪客推播 token
     */
    suspend fun updateGuestPushToken(
        pushToken: String,
        domain: String = manager.notificationSettingAdapter.domain,
        url: String = domain + "NotificationService/PushToken/Guest"
    ): Result<Unit>

    /**
     * 會員推播 token
     */
    suspend fun updateMemberPushToken(
        pushToken: String,
        domain: String = manager.notificationSettingAdapter.domain,
        url: String = domain + "NotificationService/PushToken/Member"
    ): Result<Unit>
}
