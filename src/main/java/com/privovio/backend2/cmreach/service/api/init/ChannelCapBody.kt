/*
 * Gson-mapped daily cap and daily used count for one channel.
 */
package com.privovio.backend2.cmreach.service.api.init

import com.google.gson.annotations.SerializedName

data class ChannelCapBody(
    @SerializedName("dailyCap")
    val dailyCap: Int?,
    @SerializedName("dailyUsed")
    val dailyUsed: Int?
)
