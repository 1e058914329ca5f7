package com.privovio.backend2.forumocean.service.api.variable.response.interstitialad

import com.google.gson.annotations.SerializedName

/**
 * 取得插屏廣告 response
 */
data class InterstitialAdResponseBody(
    /**
     * 識別 ID
     */
    @SerializedName("id")
    val id: String?,
    /**
     * 廣告名稱
     */
    @SerializedName("name")
    val name: String?,
    /**
     * 廣告圖片網址
     */
    @SerializedName("imageUrl")
    val imageUrl: String?,
    /**
     * 點擊廣告 要導向的 deeplink
     */
    @SerializedName("deepLink")
    val deepLink: String?,
    /**
     * 廣告顯示次數上限
     */
    @SerializedName("displayCountLimit")
    val displayCountLimit: Int?,
    /**
     * 上次顯示的距離多久後再顯示
     */
    @SerializedName("interval")
    val interval: Long?,
    /**
     * 廣告結束時間
     */
    @SerializedName("endTime")
    val endTime: Long?,
    /**
     * 觸發類型
     */
    @SerializedName("triggerType")
    val triggerType: Int?,
    /**
     * 觸發條件: the event and parameter that show the ad
     */
    @SerializedName("triggerRule")
    val triggerRule: TriggerRule?
)
