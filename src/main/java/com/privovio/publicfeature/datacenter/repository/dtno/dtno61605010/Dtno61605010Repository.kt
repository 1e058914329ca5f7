/*
 * Declares a single suspending query that takes a stock request and returns a list of
 * short-average chart points, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010

import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.data.Dtno61605010Request

interface Dtno61605010Repository {
    /**
     * 個股技術指標 - 移動平均線
     */
    suspend fun getData(param: Dtno61605010Request): Result<List<KeyPriceChartData.ShortAverage>>
}
