package com.privovio.backend2.commonuse.service.api.historyevent

import com.google.gson.annotations.SerializedName

/**
 * A page of commodities' history events; [endCursor] asks for the next page.
 */
data class HistoryEvents(
    @SerializedName("events")
    val events: List<HistoryEvent>?,
    @SerializedName("endCursor")
    val endCursor: String?,
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean?
) {
    data class HistoryEvent(
        @SerializedName("commodityId")
        val commodityId: String?,
        @SerializedName("date")
        val date: String?,
        @SerializedName("title")
        val title: String?
    )
}
