/*
 * Declares suspend lookups of Dtno105210057 records (all of them, one by commodity id, or a
 * batch), each returned inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.data.Dtno105210057

interface Dtno105210057And105840937Repository {

    suspend fun getAll(): Result<List<Dtno105210057>>

    suspend fun getByInternationalFuturesCommodityId(commodityId: String): Result<Dtno105210057?>

    /**
     * Map values are nullable, so a requested id can map to null.
     */
    suspend fun getByInternationalFuturesCommodityIds(commodityIds: List<String>): Result<Map<String, Dtno105210057?>>
}
