package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 快開功能設定
 * @property openAccountLink String 開戶連結
 * @property loginCampaignImage String 登入廣告圖片
 * @property loginCampaignUrl String 登入廣告URL
 * @property referralCodeImage String 推薦碼說明圖
 */
data class PocketOrderSetting(
    @SerializedName("openAccountLink")
    val openAccountLink: String,
    @SerializedName("loginCampaignImage")
    val loginCampaignImage: String,
    @SerializedName("loginCampaignUrl")
    val loginCampaignUrl: String,
    @SerializedName("referralCodeImage")
    val referralCodeImage: String,
)
