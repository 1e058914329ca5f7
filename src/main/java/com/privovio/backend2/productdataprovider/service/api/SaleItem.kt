/*
 * Links a product to a sale, with a title and shown flag.
 */
package com.privovio.backend2.productdataprovider.service.api

data class SaleItem(
    val productId: Long,
    val productName: String,
    val saleId: Long,
    val title: String,
    val isShown: Boolean,
)
