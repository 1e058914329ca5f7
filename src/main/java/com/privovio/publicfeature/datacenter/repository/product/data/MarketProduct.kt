package com.privovio.publicfeature.datacenter.repository.product.data

/**
 * 商品
 *
 * @property id 商品id
 * @property name 商品名稱
 * @property country 國家
 */
data class MarketProduct(val id: String,
                         val name: String,
                         val country: Country
)
