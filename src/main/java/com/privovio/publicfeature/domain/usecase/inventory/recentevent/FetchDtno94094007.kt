/*
 * Suspending extension that passes the given stock ids to the use case's dtno94094007 repository
 * and returns the Dtno94094007 records.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007Request

internal suspend fun GetInventoryRecentEventUseCase.fetchDtno94094007(
    stockIds: List<String>
): List<Dtno94094007> {
    val request = Dtno94094007Request(stockIds = stockIds)
    // getOrThrow surfaces a failed fetch as an exception.
    return dtno94094007Repository.getData(request).getOrThrow()
}
