package com.privovio.findingbroker.service.monitor

import com.google.gson.annotations.SerializedName

/**
 * 自己提醒通知的回應包裝類別
 *
 * @property notifications 自己提醒通知列表
 */
data class ResponseMonitorNotificationWrapper(
    @SerializedName("items")
    val notifications: List<ResponseMonitorNotification> = emptyList()
) {

    /**
     * 自己提醒通知內容
     *
     * @property notificationId 通知編號
     * @property content 內文
     * @property redirectDeepLink 跳轉連結
     * @property read 是否已讀
     * @property timeInSec 通知時間(秒)
     */
    data class ResponseMonitorNotification(
        @SerializedName("notificationId")
        val notificationId: String = "",
        @SerializedName("body")
        val content: String = "",
        @SerializedName("link")
        val redirectDeepLink: String = "",
        @SerializedName("hasClicked")
        val read: Boolean = false,
        @SerializedName("createTime")
        val timeInSec: Long = 0
    )
}
