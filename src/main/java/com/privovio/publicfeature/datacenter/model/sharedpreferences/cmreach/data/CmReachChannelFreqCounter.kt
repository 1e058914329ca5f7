package com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data

import com.google.gson.annotations.SerializedName

/**
 * **CmReach** – 單一 channel 的日頻率計數狀態
 */
data class CmReachChannelFreqCounter(
    @SerializedName("dailyUsed") val dailyUsed: Int,
    @SerializedName("counterDateTw") val counterDateTw: String,
)
