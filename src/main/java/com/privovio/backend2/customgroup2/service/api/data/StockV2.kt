package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * A commodity found by a search; [marketType] is null for a market type not known here.
 */
data class StockV2(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("marketType")
    val type: Int?,
    @SerializedName("subType")
    val subType: Int?
) {
    val marketType: MarketTypeV2?
        get() = if (type != null && subType != null) MarketTypeV2.valueOf(type, subType) else null
}
