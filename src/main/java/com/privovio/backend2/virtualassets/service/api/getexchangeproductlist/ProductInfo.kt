package com.privovio.backend2.virtualassets.service.api.getexchangeproductlist

import com.google.gson.annotations.SerializedName

/**
 * The products P points can be exchanged for.
 */
data class GetExchangeProductListResponseBody(
    @SerializedName("list")
    val list: List<ProductInfo?>?
)

/**
 * A product, its price in P points ([bonus]), who may exchange it ([conditions]) and how the app
 * shows it ([extraInfo]).
 */
data class ProductInfo(
    @SerializedName("exchangeId")
    val exchangeId: Long?,
    @SerializedName("bonus")
    val bonus: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageLink")
    val imageLink: String?,
    @SerializedName("productLink")
    val productLink: String?,
    @SerializedName("conditions")
    val conditions: Map<String, String>?,
    @SerializedName("extraInfo")
    val extraInfo: Map<String, String>?
)
