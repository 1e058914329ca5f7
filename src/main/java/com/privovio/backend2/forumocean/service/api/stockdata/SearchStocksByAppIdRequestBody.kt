/*
 * Gson-mapped request body pairing a search keyword string with an integer appId.
 */
package com.privovio.backend2.forumocean.service.api.stockdata

import com.google.gson.annotations.SerializedName

data class SearchStocksByAppIdRequestBody(
    @SerializedName("keyword")
    val keyword: String,
    @SerializedName("appId")
    val appId: Int
)
