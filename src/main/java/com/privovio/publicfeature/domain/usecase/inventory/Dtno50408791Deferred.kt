/*
 * Fetches the records for the given commodity ids through the use case's repository, suspending
 * until the request completes.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data.Dtno50408791Request

internal suspend fun GetInventoryRecentEventUseCase.dtno50408791Deferred(commodityIds: List<String>): List<Dtno50408791> {
    val request = Dtno50408791Request(commodityIds)
    // getOrThrow unwraps the result, so a failed fetch reaches the caller as an exception.
    return dtno50408791Repository.getData(request).getOrThrow()
}
