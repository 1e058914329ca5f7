package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.data.Dtno103734420

/** Fetches futures data for the given commodity ids. */
internal suspend fun GetAppCommoditiesUseCase.fetchFutures(
    commodityIds: List<String>
): Result<Map<String, Dtno103734420?>> {
    // The repository's Result is returned unchanged, so the caller decides how failure is handled.
    return dtno103734420Repository.getByFuturesCommodityIds(commodityIds)
}
