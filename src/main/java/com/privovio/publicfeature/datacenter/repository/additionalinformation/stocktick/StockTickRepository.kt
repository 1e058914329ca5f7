package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick

import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTickTradeUnit

/**
 * 歷史致價明細 - Stock Tick
 */
interface StockTickRepository {

    /**
     * 取得歷史致價資訊
     *
     * @param commodityId 股票代號
     * @param tradeUnit 交易單位，整張交易or零股交易
     * @param baseSerialNumber 要搜尋的起始序號
     * @param fetchCount 要取得的個數
     */
    suspend fun getTicks(
        commodityId: String,
        tradeUnit: RepoStockTickTradeUnit,
        baseSerialNumber: Long = 0,
        fetchCount: Int = DEFAULT_FETCH_COUNT
    ): Result<List<RepoStockTick>>

    /**
     * Default for fetchCount in getTicks; a call giving only commodityId and tradeUnit asks for
     * 100 ticks starting at serial number 0.
     */
    companion object {
        /**
         * 預設取得的個數
         */
        const val DEFAULT_FETCH_COUNT = 100
    }
}
