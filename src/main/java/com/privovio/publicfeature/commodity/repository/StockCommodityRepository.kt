package com.privovio.publicfeature.commodity.repository

import com.privovio.publicfeature.commodity.usecase.StockCommodity
import kotlinx.coroutines.flow.Flow

/**
 * 商品基本資訊 of one market.
 */
interface StockCommodityRepository {
    /**
     * The commodities of [stockIds] that the market has, now and again each time their data
     * expires.
     */
    fun getData(vararg stockIds: String): Flow<List<StockCommodity>>
}
