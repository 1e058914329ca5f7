/*
 * Lists the kinds of task content used by the task reward API. Gson reads and writes each constant
 * by the string in its SerializedName annotation, which here matches the constant name exactly.
 */
package com.privovio.backend2.activity.service.api.taskreward.common

import com.google.gson.annotations.SerializedName

/**
 * Because the annotation fixes the JSON string, renaming a constant alone does not change the wire
 * value. When an incoming value matches no constant, Gson sets that field to null.
 */
enum class TaskContentType {
    /**
     * 進入App頁面
     */
    @SerializedName(value = "EnterAppPage")
    EnterAppPage,

    /**
     * 查看外部連結
     */
    @SerializedName(value = "VisitExternalLink")
    VisitExternalLink,

    /**
     * 看廣告
     */
    @SerializedName(value = "WatchAdvertisement")
    WatchAdvertisement,

    /**
     * 匯入證券戶
     */
    @SerializedName(value = "ImportBrokerStock")
    ImportBrokerStock,

    /**
     * 跳轉其他產品
     */
    @SerializedName(value = "RedirectOtherProduct")
    RedirectOtherProduct,

    /**
     * 追蹤官方帳號
     */
    @SerializedName(value = "FollowOfficialAccount")
    FollowOfficialAccount,

    /**
     * 加入至自選清單
     */
    @SerializedName(value = "AddPickStock")
    AddPickStock,

    /**
     * 觀看指定影片
     */
    @SerializedName(value = "WatchSpecificVideo")
    WatchSpecificVideo,

    /**
     * 累積活動連勝天數
     */
    @SerializedName(value = "CompleteDailyWinningStreakChallenge")
    CompleteDailyWinningStreakChallenge,

    /**
     * 開通推播
     */
    @SerializedName(value = "PushNotificationEnabled")
    PushNotificationEnabled,

    /**
     * 口袋開戶
     */
    @SerializedName(value = "PocketOpenAccount")
    PocketOpenAccount
}
