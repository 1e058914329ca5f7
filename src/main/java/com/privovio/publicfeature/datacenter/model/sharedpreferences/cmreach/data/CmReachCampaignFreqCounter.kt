package com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data

import com.google.gson.annotations.SerializedName

/**
 * **CmReach** – 單一 campaign 的頻率計數狀態
 */
data class CmReachCampaignFreqCounter(
    /** 當日已用的計數 */
    @SerializedName("dailyUsed") val dailyUsed: Int,
    /** 全生命週期已用次數 */
    @SerializedName("lifetimeUsed") val lifetimeUsed: Int,
    /** 上次曝光的時間（ms），null 表示從未曝光 */
    @SerializedName("lastExposureAtMs") val lastExposureAtMs: Long?,
    /** 計數所屬的台北日期 */
    @SerializedName("counterDateTw") val counterDateTw: String,
)
