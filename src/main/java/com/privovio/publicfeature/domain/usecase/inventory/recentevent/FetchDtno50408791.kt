/*
 * Suspending extension that sends the given commodity ids, as stockIds, to the use case's
 * dtno50408791 repository and returns the resulting records.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791Request

internal suspend fun GetInventoryRecentEventUseCase.fetchDtno50408791(
    commodityIds: List<String>
): List<Dtno50408791> {
    val request = Dtno50408791Request(stockIds = commodityIds)
    // getOrThrow surfaces a failed fetch as an exception.
    return dtno50408791Repository.getData(request).getOrThrow()
}
