/*
 * Requests rows for the given ETF ids from dtno94097255Repository, throwing the failure instead of
 * returning it.
 */
package com.privovio.publicfeature.domain.usecase.inventory

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data.Dtno94097255Request

internal suspend fun GetInventoryRecentEventUseCase.fetchDtno94097255(etfIds: List<String>) =
    dtno94097255Repository.getData(
        Dtno94097255Request(etfIds)
    ).getOrThrow()
