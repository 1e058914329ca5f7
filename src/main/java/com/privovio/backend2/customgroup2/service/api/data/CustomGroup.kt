package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * A member's custom group: its id, name, kind and the commodities in it, in order.
 */
data class CustomGroup(
    @SerializedName("id")
    val id: String,
    @SerializedName("docName")
    val docName: String?,
    @SerializedName("type")
    val type: DocMarketType?,
    @SerializedName("docStockContractPairs")
    val docStockContractPairs: List<String>?
)
