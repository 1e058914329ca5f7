/*
 * Nests the sale, its product and that product's authors as data, saleInfo, productInformation,
 * then authorInfoSet; every level is nullable, so readers must check each step.
 */
package com.privovio.backend2.productdataprovider.service.api.getproductbysalesid

import com.google.gson.annotations.SerializedName

/**
 * GraphQL reply of the saleInfo(id) query.
 */
data class GetProductBySalesIdResponseBody(
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("saleInfo")
        val saleInfo: SaleInfo?
    )

    data class SaleInfo(
        @SerializedName("name")
        val name: String?,
        @SerializedName("price")
        val price: Double?,
        @SerializedName("itemPrice")
        val itemPrice: Double?,
        @SerializedName("productId")
        val productId: Long?,
        @SerializedName("productInformation")
        val productInformation: ProductInformation?
    )

    /**
     * authorInfoSet is a JSON array that may be empty, null or hold several authors.
     */
    data class ProductInformation(
        @SerializedName("name")
        val name: String?,
        @SerializedName("shortDesc")
        val shortDesc: String?,
        @SerializedName("authorInfoSet")
        val authorInfoSet: List<AuthorInfo>?
    )

    /**
     * Inside this class the name AuthorInfo resolves to this nested type, not the ocean package's
     * AuthorInfo.
     */
    data class AuthorInfo(
        @SerializedName("authorName")
        val authorName: String?,
        @SerializedName("memberId")
        val memberId: Long?,
        @SerializedName("account")
        val account: String?
    )
}
