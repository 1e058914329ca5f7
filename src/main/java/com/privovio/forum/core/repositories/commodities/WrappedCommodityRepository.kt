/*
 * Forwards every CommodityRepository call unchanged to the repository given in the constructor and
 * returns its Result as is. It holds no state of its own, so results, failures and suspension all
 * come from that wrapped instance.
 */
package com.privovio.forum.core.repositories.commodities

import com.privovio.forum.core.Market

/**
 * wrapped [CommodityRepository]
 *
 */
class WrappedCommodityRepository(private val original : CommodityRepository) : CommodityRepository{

    override suspend fun getNameByTWStockId(stockId: String): Result<String> {
        return original.getNameByTWStockId(stockId)
    }

    override suspend fun getNameByEmergingStockId(stockId: String): Result<String> {
        return original.getNameByEmergingStockId(stockId)
    }

    override suspend fun getNameByUSStockId(stockId: String): Result<String> {
        return original.getNameByUSStockId(stockId)
    }

    override suspend fun getNameByStockId(stockId: String): Result<String> {
        return original.getNameByStockId(stockId)
    }

    /**
     * The whole id list goes to the wrapped repository in one call, with no splitting,
     * deduplication or caching here.
     */
    override suspend fun getNameByStockIds(stockId: List<String>): Result<Map<String, String>> {
        return original.getNameByStockIds(stockId)
    }

    override suspend fun getMarketByStockId(stockId: String): Result<Market> {
        return original.getMarketByStockId(stockId)
    }
}
