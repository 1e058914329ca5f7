package com.privovio.publicfeature.datacenter.repository.product.data

/**
 * 商品組合
 *
 * @property products 商品名單
 * @property scope 某個分類
 */
data class MarketProductScopeData(
    val scope: MarketProductScope,
    val products: List<MarketProduct>
)
