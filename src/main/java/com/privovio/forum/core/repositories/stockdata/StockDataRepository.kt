package com.privovio.forum.core.repositories.stockdata

import com.privovio.forum.core.repositories.stockdata.dto.SearchStockResultDTO
import com.privovio.forum.core.repositories.stockdata.dto.StockStatisticsDTO

/**
 * Failures come back as a failed Result rather than being thrown. Callers must check the Result. A
 * null algorithm is passed on to the service as null.
 */
interface StockDataRepository {
    /**
     * ## 取得股票統計資料
     *
     * @param stockIds 要取得統計資料的股票ID列表
     * @return Result<StockStatisticsDTO> 包含股票統計資訊的結果
     */
    suspend fun getStockStatistics(stockIds: List<String>): Result<StockStatisticsDTO>

    /**
     * ## 透過AppId搜尋股票
     *
     * @param keyword 關鍵詞
     * @param algorithm 搜尋演算法，可為空
     * @return Result<List<SearchStockResultDTO>> 包含搜尋結果的DTO列表，封裝在Result中
     */
    suspend fun searchStocksByAppId(
        keyword: String,
        algorithm: String? = null
    ): Result<List<SearchStockResultDTO>>
}
