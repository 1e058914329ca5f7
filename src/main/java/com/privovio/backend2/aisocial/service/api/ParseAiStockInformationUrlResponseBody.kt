/*
 * Gson maps a reply's lowercase stockid, type and data keys; data becomes itemList, a nullable
 * list of title and content pairs.
 */
package com.privovio.backend2.aisocial.service.api

import com.google.gson.annotations.SerializedName

data class ParseAiStockInformationUrlResponseBody(
    @SerializedName("stockid")
    val stockId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("data")
    val itemList: List<Item>?,
) {
    data class Item(
        @SerializedName("title")
        val title: String?,
        @SerializedName("content")
        val content: String?
    )
}
