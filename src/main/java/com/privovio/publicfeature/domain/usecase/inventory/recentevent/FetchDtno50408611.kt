/*
 * Suspending extension that sends the given commodity ids, as stockIds, to the use case's
 * dtno50408611 repository and returns the resulting records.
 */
package com.privovio.publicfeature.domain.usecase.inventory.recentevent

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611Request

internal suspend fun GetInventoryRecentEventUseCase.fetchDtno50408611(
    commodityIds: List<String>
): List<Dtno50408611> {
    val request = Dtno50408611Request(stockIds = commodityIds)
    // getOrThrow surfaces a failed fetch as an exception.
    return dtno50408611Repository.getData(request).getOrThrow()
}
