/*
 * Carries a stockId and summary from JSON; Gson leaves missing keys null.
 */
package com.privovio.backend2.aisocial.service.api

import com.google.gson.annotations.SerializedName

data class GetInventoryStockSummariesResponseBody(
    @SerializedName("stockId")
    val stockId: String?,

    @SerializedName("summary")
    val summary: String?
)
