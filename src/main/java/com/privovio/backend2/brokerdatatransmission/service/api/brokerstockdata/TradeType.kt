package com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata

import com.google.gson.annotations.SerializedName

/**
 * How a holding was bought, sent as its [value] byte.
 */
enum class TradeType(val value: Byte) {
    @SerializedName("0")
    Spot(0),
    @SerializedName("1")
    MarginTrading(1),
    @SerializedName("2")
    ShortSelling(2),
    @SerializedName("3")
    Emerging(3);

    companion object {
        fun fromValue(value: Byte): TradeType? = entries.firstOrNull { it.value == value }
    }
}
