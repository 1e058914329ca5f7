/*
 * A suspending lookup that returns a stock's Dtno120168031 records as a list, wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031

import com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.data.Dtno120168031

import kotlin.Result

interface Dtno120168031Repository {
    suspend fun getData(stockId: String): Result<List<Dtno120168031>>
}
