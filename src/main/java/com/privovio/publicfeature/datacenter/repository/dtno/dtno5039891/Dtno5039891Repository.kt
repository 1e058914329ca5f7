/*
 * Declares a suspending lookup that wraps a stock's Dtno5039891 list, or its failure, in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5039891

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5039891.data.Dtno5039891

interface Dtno5039891Repository {
    suspend fun getData(stockId: String): Result<List<Dtno5039891>>
}
