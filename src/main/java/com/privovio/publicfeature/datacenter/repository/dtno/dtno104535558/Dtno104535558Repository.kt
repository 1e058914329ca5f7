/*
 * Declares suspend lookups of Dtno104535558 records by stock id, by one or several commodity ids,
 * or for everything, each wrapped in a Result so failures come back as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558

import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.data.Dtno104535558

internal interface Dtno104535558Repository {

    suspend fun getByStockId(stockId: String): Result<List<Dtno104535558>>
    suspend fun getByCommodityId(commodityId: String): Result<Dtno104535558?>
    /**
     * Map values are nullable, so a commodity id can map to no record.
     */
    suspend fun getByCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno104535558?>>
    suspend fun getAll(): Result<List<Dtno104535558>>
}
