package com.privovio.backend2.productdataprovider.service.api

/**
 * 商品: a sale item with its product and first author.
 */
data class Product(
    val name: String,
    val price: Double,
    val itemPrice: Double,
    val productId: Long,
    val authorName: String,
    val productName: String,
    val shortDesc: String
)
