/*
 * Fetches the dividend records for the given stock ids through the use case's repository,
 * suspending until the request completes.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007Request

internal suspend fun GetInventoryRecentEventUseCase.dtno94094007Deferred(stockIds: List<String>): List<Dtno94094007> {
    val request = Dtno94094007Request(stockIds = stockIds)
    // getOrThrow unwraps the result, so a failed fetch reaches the caller as an exception rather
    // than as a value.
    return dtno94094007Repository.getData(request = request).getOrThrow()
}
