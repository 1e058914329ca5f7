package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * The kind of a custom group, as the service names it.
 */
enum class DocMarketType {
    @SerializedName("All") All,
    @SerializedName("Stock") Stock,
    @SerializedName("Broker") Broker,
    @SerializedName("Warrant") Warrant,
    @SerializedName("Ustock") UsaStock,
    @SerializedName("Bond") Bond,
    @SerializedName("ETF-TW") ETFTw,
    @SerializedName("Fund") Fund
}
