package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.data.Dtno105117436

/** Fetches index data for the given commodity ids. */
internal suspend fun GetAppCommoditiesUseCase.fetchIndex(
    commodityIds: List<String>
): Result<Map<String, Dtno105117436?>> {
    // The repository's Result is returned unchanged, so the caller decides how failure is handled.
    return dtno105117436Repository.getByCommodityIds(commodityIds)
}
