/*
 * Gson writes these two integers as the JSON request body under the capitalized keys FetchCount
 * and RecordSn.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getprizelisthistory

import com.google.gson.annotations.SerializedName

data class GetMemberLoginRewardPrizeListHistoryRequestBody(
    @SerializedName("FetchCount")
    val fetchCount: Int,
    @SerializedName("RecordSn")
    val recordSn: Int
)
