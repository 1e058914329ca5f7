package com.privovio.purchase.model.product

/**
 * 要查詢或購買的商品
 *
 * @param productId Google Play 商品 ID
 * @param type 商品種類
 */
data class Product(
    val productId: String,
    val type: ProductType
)
