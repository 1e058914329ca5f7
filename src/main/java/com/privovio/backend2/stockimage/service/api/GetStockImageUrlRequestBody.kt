/*
 * Has the same three fields and JSON keys as GetStockImageRequestBody, but is declared as its own
 * type.
 */
package com.privovio.backend2.stockimage.service.api

import com.google.gson.annotations.SerializedName

data class GetStockImageUrlRequestBody(
    @SerializedName("stockId") val stockId: String,
    @SerializedName("marketType") val marketType: Int,
    @SerializedName("imageType") val imageType: Int
)
