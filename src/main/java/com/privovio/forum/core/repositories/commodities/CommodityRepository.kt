package com.privovio.forum.core.repositories.commodities

import com.privovio.forum.core.Market

/**
 * 商品名稱 Repository
 *
 */
interface CommodityRepository {

    /**
     * [stockId] 取得台股商品名稱
     *
     */
    suspend fun getNameByTWStockId(
        stockId: String
    ): Result<String>

    /**
     * [stockId] 取得興櫃商品名稱
     *
     */
    suspend fun getNameByEmergingStockId(
        stockId: String
    ): Result<String>

    /**
     * [stockId] 取得美股商品名稱
     *
     */
    suspend fun getNameByUSStockId(
        stockId: String
    ): Result<String>

    /**
     * [stockId] 依據商品代碼取得商品名稱
     *
     */
    suspend fun getNameByStockId(
        stockId: String
    ): Result<String>

    /**
     * [stockId] 批次依據商品代碼取得商品名稱
     *
     */
    suspend fun getNameByStockIds(stockId: List<String>): Result<Map<String, String>>

    /**
     * [stockId] 取得商品 [Market]
     */
    suspend fun getMarketByStockId(
        stockId: String
    ): Result<Market>
}
