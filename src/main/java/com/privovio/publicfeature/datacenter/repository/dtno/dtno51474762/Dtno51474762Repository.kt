/*
 * Declares one suspending call that takes a list of stock ids and yields Dtno51474762 records,
 * with failure carried in the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno51474762

import com.privovio.publicfeature.datacenter.repository.dtno.dtno51474762.data.Dtno51474762

interface Dtno51474762Repository {
    suspend fun getStockEventData(stockIds: List<String>): Result<List<Dtno51474762>>
}
