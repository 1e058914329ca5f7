/*
 * Gson-mapped search result entry, where key and name are nullable but marketType and type are
 * declared as non-null Ints.
 */
package com.privovio.backend2.forumocean.service.api.stockdata

import com.google.gson.annotations.SerializedName

data class SearchStocksByAppIdResponseBody(
    @SerializedName("key")
    val key: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("marketType")
    val marketType: Int,
    @SerializedName("type")
    val type: Int
)
