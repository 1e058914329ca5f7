package com.privovio.publicfeature.commodity.usecase

import kotlinx.coroutines.flow.Flow

/**
 * 商品基本資訊: the [StockCommodity] of [stockIds], again each time their data expires.
 */
interface StockCommodityUseCase {
    operator fun invoke(stockIds: List<String>): Flow<List<StockCommodity>>
}
