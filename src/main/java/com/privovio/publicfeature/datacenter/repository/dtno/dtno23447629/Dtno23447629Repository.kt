package com.privovio.publicfeature.datacenter.repository.dtno.dtno23447629

import com.privovio.publicfeature.datacenter.repository.dtno.dtno23447629.data.Dtno23447629

/**
 * Supplies recent stock prices per stock ID, wrapped in a Result.
 */
interface Dtno23447629Repository {
    /**
     * 近期股價
     *
     * 處理 objManager id: 23447629
     *
     * @param stockId 股票代號 (Ex:2330)
     */
    suspend fun getData(stockId: String): Result<List<Dtno23447629>>
}
