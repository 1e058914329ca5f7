/*
 * Declares one suspending call that fetches the stocks monitor lists and returns them wrapped in a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.stocksMonitor

import com.privovio.publicfeature.datacenter.repository.stocksMonitor.data.StocksMonitor

interface StocksMonitorRepository {

    /**
     * 取得個股監控
     *
     * @return 個股監控資訊
     */
    suspend fun getStocksMonitor(): Result<StocksMonitor>
}
