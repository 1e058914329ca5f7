package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.annotations.SerializedName

/**
 * A user's custom group: its id, name, kind and stock keys in the user's order.
 */
data class CustomGroup(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("marketType")
    val marketType: DocMarketType?,
    @SerializedName("stocks")
    val stocks: List<String>?
)
