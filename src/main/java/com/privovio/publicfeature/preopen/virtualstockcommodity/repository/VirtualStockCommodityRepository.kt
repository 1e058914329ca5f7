package com.privovio.publicfeature.preopen.virtualstockcommodity.repository

import kotlinx.coroutines.flow.Flow

/**
 * 虛擬商品: the pre-open commodities.
 */
interface VirtualStockCommodityRepository {
    /**
     * The commodities of [stockIds], again each time their data expires.
     */
    fun getData(vararg stockIds: String): Flow<List<RepositoryVirtualStockCommodity>>

    /**
     * Every commodity, keyed by stock id.
     */
    suspend fun getAll(): Map<String, RepositoryVirtualStockCommodity>
}
