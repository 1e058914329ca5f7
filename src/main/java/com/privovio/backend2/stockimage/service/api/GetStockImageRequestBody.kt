/*
 * Request payload holding a stock id, market type and image type, each written to the JSON key of
 * the same name.
 */
package com.privovio.backend2.stockimage.service.api

import com.google.gson.annotations.SerializedName

data class GetStockImageRequestBody(
    @SerializedName("stockId") val stockId: String,
    @SerializedName("marketType") val marketType: Int,
    @SerializedName("imageType") val imageType: Int
)
