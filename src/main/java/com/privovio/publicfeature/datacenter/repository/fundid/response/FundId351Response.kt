/*
 * Holds one Gson-parsed JSON entry pairing a millisecond timestamp with summary text.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.response

import com.google.gson.annotations.SerializedName

data class FundId351Response(
    @SerializedName("時間")
    val timeInMillis: Long?,
    @SerializedName("摘要")
    val content: String?
)
