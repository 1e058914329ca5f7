package com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody

import com.google.gson.annotations.SerializedName

/**
 * One popular stock: its key, name and place in the ranking (1 is the most popular).
 */
data class PopularStock(
    @SerializedName("Key")
    val key: String?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Ranking")
    val ranking: Int?
)
