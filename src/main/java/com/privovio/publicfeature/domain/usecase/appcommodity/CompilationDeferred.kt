package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.data.Dtno104535558

/** Fetches compilation data for the given commodity ids. */
internal suspend fun GetAppCommoditiesUseCase.fetchCompilation(
    commodityIds: List<String>
): Result<Map<String, Dtno104535558?>> {
    // The repository's Result is returned unchanged, so the caller decides how failure is handled.
    return dtno104535558Repository.getByCommodityIds(commodityIds)
}
