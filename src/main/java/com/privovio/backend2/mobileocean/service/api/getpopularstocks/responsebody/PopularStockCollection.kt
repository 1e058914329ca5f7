package com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody

import com.google.gson.annotations.SerializedName

/**
 * The popular stocks and how many seconds they stay current.
 */
data class PopularStockCollection(
    @SerializedName("Stocks")
    val stocks: List<PopularStock?>?,
    @SerializedName("UpdatedInSeconds")
    val updatedInSeconds: Long?
)
