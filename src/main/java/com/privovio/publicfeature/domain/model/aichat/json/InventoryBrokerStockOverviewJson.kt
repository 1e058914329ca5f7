/*
 * Gson-mapped payload pairing stock summaries with signal entries. Either list is null when its
 * key is absent from the JSON.
 */
package com.privovio.publicfeature.domain.model.aichat.json

import com.google.gson.annotations.SerializedName

data class InventoryBrokerStockOverviewJson(
    @SerializedName("summaries")
    val summaries: List<InventoryStockSummaryJson>?,

    @SerializedName("signals")
    val signals: List<InventoryFocalPointJson>?
)
