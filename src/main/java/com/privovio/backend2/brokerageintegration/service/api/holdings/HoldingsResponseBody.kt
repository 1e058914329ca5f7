/*
 * Gson model of the holdings response. The list and every field are nullable, so a missing key
 * leaves null rather than failing parsing.
 */
package com.privovio.backend2.brokerageintegration.service.api.holdings

import com.google.gson.annotations.SerializedName

/**
 * The positions held in the member's connected brokerage accounts.
 */
data class HoldingsResponseBody(
    @SerializedName("holdings")
    val holdings: List<HoldingDto>?
) {
    /**
     * One held position; any of its fields may be null when absent.
     */
    data class HoldingDto(
        @SerializedName("accountId")
        val accountId: String?,
        @SerializedName("symbol")
        val symbol: String?,
        @SerializedName("quantity")
        val quantity: Double?,
        @SerializedName("price")
        val price: Double?
    )
}
