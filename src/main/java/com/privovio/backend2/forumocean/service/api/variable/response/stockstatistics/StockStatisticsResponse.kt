/*
 * Wraps the per-stock watch counts found under the JSON key statistics, which is null if absent.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.stockstatistics

import com.google.gson.annotations.SerializedName

data class StockStatisticsResponse(
    @SerializedName("statistics")
    val statistics: List<StockStatisticsItem>? = null,
)
