/*
 * Declares suspend lookups of Dtno105115433 data by one stock id or by a batch of ids, returning
 * Results in which missing data is null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.data.Dtno105115433

internal interface Dtno105115433Repository {

    suspend fun getByStockId(stockId: String): Result<Dtno105115433?>

    suspend fun getByStockIds(stockIds: List<String>): Result<Map<String, Dtno105115433?>>
}
