/*
 * Declares lookups that return market products filtered by one or by several MarketProductScope
 * values, each wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.product

import com.privovio.publicfeature.datacenter.repository.product.data.MarketProduct
import com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope

/**
 * 市場商品列表
 *
 */
interface MarketProductRepository {

    suspend fun getProductsByScope(scope: MarketProductScope): Result<List<MarketProduct>>

    /**
     * Returns the products of every listed scope combined.
     */
    suspend fun getProductsByScope(scopes: List<MarketProductScope>): Result<List<MarketProduct>>
}
