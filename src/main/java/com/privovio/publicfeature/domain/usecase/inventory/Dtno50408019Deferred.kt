/*
 * Fetches the records for the given commodity ids through the use case's repository, suspending
 * until the request completes.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019Request

internal suspend fun GetInventoryRecentEventUseCase.dtno50408019Deferred(commodityIds: List<String>): List<Dtno50408019> {
    val request = Dtno50408019Request(commodityIds = commodityIds)
    // getOrThrow unwraps the result, so a failed fetch reaches the caller as an exception rather
    // than as a value.
    return dtno50408019Repository.getData(request = request).getOrThrow()
}
