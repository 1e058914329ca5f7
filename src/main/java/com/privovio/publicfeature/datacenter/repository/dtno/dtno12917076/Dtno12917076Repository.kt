/*
 * Declares a suspending lookup that returns Dtno12917076 rows for several stock IDs at once,
 * wrapped in Result to carry either the list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076

import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.data.Dtno12917076

interface Dtno12917076Repository {

    /**
     * 透過多個股票ID取得資料列表，模式為非同步
     *
     * @param stockIds 多個股票Id
     * @return Result<List<Dtno12917076>>
     */
    suspend fun getByStockIds(stockIds: List<String>): Result<List<Dtno12917076>>
}
