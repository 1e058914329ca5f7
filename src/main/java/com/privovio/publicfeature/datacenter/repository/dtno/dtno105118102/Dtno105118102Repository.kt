/*
 * Declares how to look up a Dtno105118102 record for one stock id or a batch of ids, each wrapped
 * in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.data.Dtno105118102

interface Dtno105118102Repository {

    suspend fun getByStockId(stockId: String): Result<Dtno105118102?>

    suspend fun getByStockIds(stockIds: List<String>): Result<Map<String, Dtno105118102?>>
}
