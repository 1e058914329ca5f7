package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag

import com.google.gson.annotations.SerializedName

/**
 * 標的種類; a kind not listed here reads as null.
 */
enum class StockType {
    @SerializedName("Stock")
    Stock,

    @SerializedName("USStock")
    USStock
}
