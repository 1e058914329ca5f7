package com.privovio.backend2.ocean.service.api.getblocklist

import com.google.gson.annotations.SerializedName

/**
 * The channels the member blocked.
 */
data class GetBlockListResponse(
    @SerializedName("channelIds")
    val channelIds: List<Long?>?
)
