/*
 * Declares suspend lookups of Dtno105206954 records (all of them, one by commodity id, or a
 * batch), each returned inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.data.Dtno105206954

interface Dtno105206954Repository {

    suspend fun getAll(): Result<List<Dtno105206954>>

    suspend fun getByInternationalIndexCommodityId(commodityId: String): Result<Dtno105206954?>

    /**
     * Map values are nullable, so a requested id can map to null.
     */
    suspend fun getByInternationalIndexCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno105206954?>>
}
