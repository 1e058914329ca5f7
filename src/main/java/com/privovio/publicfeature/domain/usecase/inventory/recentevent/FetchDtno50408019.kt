/*
 * Suspending extension on GetInventoryRecentEventUseCase that asks its dtno50408019 repository for
 * the given commodity ids, sent as stockIds, and returns the list of records.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019Request

internal suspend fun GetInventoryRecentEventUseCase.fetchDtno50408019(
    commodityIds: List<String>
): List<Dtno50408019> {
    val request = Dtno50408019Request(
        stockIds = commodityIds
    )
    // getOrThrow turns a failed fetch into an exception for the caller.
    return dtno50408019Repository.getData(request).getOrThrow()
}
