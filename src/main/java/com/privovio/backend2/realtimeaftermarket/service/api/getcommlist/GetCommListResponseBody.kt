/*
 * Reply of getCommList. Products are grouped by areaId, and each product gives its commKey, name
 * and countryCode. Every field is nullable.
 */
package com.privovio.backend2.realtimeaftermarket.service.api.getcommlist

import com.google.gson.annotations.SerializedName

/**
 * The products of each market area asked for.
 */
data class GetCommListResponseBody(
    @SerializedName("products")
    val products: List<AreaProducts>?
) {
    /**
     * areaId is an Int here, while the request sends ids as strings.
     */
    data class AreaProducts(
        @SerializedName("areaId")
        val areaId: Int?,
        @SerializedName("productInfos")
        val productInfos: List<ProductInfo>?
    )

    data class ProductInfo(
        @SerializedName("commKey")
        val commKey: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("countryCode")
        val countryCode: Int?
    )
}
