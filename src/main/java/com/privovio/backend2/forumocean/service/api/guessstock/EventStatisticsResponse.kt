/*
 * Gson model for one page of per-option statistics, where hasNext and nextCursor carry the paging
 * state for the next request.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class EventStatisticsResponse(
    @SerializedName("statistics")
    val statistics: List<StockOptionStatisticResponse>?,
    @SerializedName("totalCount")
    val totalCount: Int?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("nextCursor")
    val nextCursor: String?
)
