package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.data.Dtno103734420

/** Fetches futures night-session data for the given commodity ids. */
internal suspend fun GetAppCommoditiesUseCase.fetchFuturesNight(
    commodityIds: List<String>
): Result<Map<String, Dtno103734420?>> {
    // Uses the same repository and record type as fetchFutures, but queries the night session.
    return dtno103734420Repository.getByFuturesNightCommodityIds(commodityIds)
}
