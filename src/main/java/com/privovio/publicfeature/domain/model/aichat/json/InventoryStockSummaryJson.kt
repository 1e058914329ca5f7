/*
 * Gson model of one stock's summary text, read from the JSON keys stockId, stockName and summary,
 * any of which may be null.
 */
package com.privovio.publicfeature.domain.model.aichat.json

import com.google.gson.annotations.SerializedName

data class InventoryStockSummaryJson(
    @SerializedName("stockId")
    val stockId: String?,
    @SerializedName("stockName")
    val stockName: String?,
    @SerializedName("summary")
    val summary: String?
)
