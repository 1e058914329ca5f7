/*
 * Fetches the records for the given commodity ids through the use case's repository, suspending
 * until the request completes.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data.Dtno50408611Request

internal suspend fun GetInventoryRecentEventUseCase.dtno50408611Deferred(
  commodityIds: List<String>
): List<Dtno50408611> {
  val request = Dtno50408611Request(
    commodityIds
  )
  // getOrThrow unwraps the result, so a failed fetch reaches the caller as an exception rather
  // than as a value.
  return dtno50408611Repository.getData(
    request = request
  ).getOrThrow()
}
