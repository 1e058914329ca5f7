/*
 * Gson model for an event's result JSON, nesting ranked stock options and the user's settlement
 * info.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON is left null.
 */
data class EventResultResponse(
    @SerializedName("eventId")
    val eventId: String?,
    @SerializedName("tradingDate")
    val tradingDate: String?,
    @SerializedName("settlementTime")
    val settlementTime: Long?,
    @SerializedName("topRanking")
    val topRanking: List<StockOptionRankResponse>?,
    @SerializedName("userSettlementInfo")
    val userSettlementInfo: UserSettlementInfoResponse?,
)
