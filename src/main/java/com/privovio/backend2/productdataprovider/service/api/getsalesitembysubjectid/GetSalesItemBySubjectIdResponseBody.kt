/*
 * Gson reads a list of products, each carrying its own list of sale items; both the lists and
 * their elements are nullable.
 */
package com.privovio.backend2.productdataprovider.service.api.getsalesitembysubjectid

import com.google.gson.annotations.SerializedName

/**
 * GraphQL reply of the productInfoSet(author) query.
 */
data class GetSalesItemBySubjectIdResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    /**
     * A JSON null inside the array arrives as a null element, so filter before reading fields.
     */
    data class Data(
        @SerializedName("productInfoSet")
        val productInfoSet: List<ProductInfo?>?
    )

    data class ProductInfo(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("status")
        val status: Int?,
        @SerializedName("logoPath")
        val logoPath: String?,
        @SerializedName("saleInfoSet")
        val saleInfoSet: List<SaleInfo?>?
    )

    /**
     * Sale item fields arrive as sent; nothing here filters on isShow or orders by rank.
     */
    data class SaleInfo(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("isShow")
        val isShow: Boolean?,
        @SerializedName("rank")
        val rank: Int?
    )
}
