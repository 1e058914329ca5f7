package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.data.Dtno105206954
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.data.Dtno105210057
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Concurrently queries the international index and international futures sources, merging
 * them into a single map keyed by commodity id.
 *
 * International-index takes precedence over international-futures when both have data for
 * the same commodity; ids with no data in either map to an [EmptyCommodity].
 */
internal suspend fun CoroutineScope.queryInternationalLayer(
    useCase: GetAppCommoditiesUseCase,
    commodityIds: List<String>
): Map<String, AppCommodity> {
    // Both queries start before either is awaited, so the two sources are fetched concurrently.
    val intlIndexDeferred = async { useCase.internationalIndexDeferred(commodityIds) }
    val intlFuturesDeferred = async { useCase.internationalFuturesDeferred(commodityIds) }

    // A failed query becomes an empty map, so its ids fall back to the other source or to
    // EmptyCommodity.
    val index: Map<String, Dtno105206954?> = intlIndexDeferred.await().getOrNull().orEmpty()
    val futures: Map<String, Dtno105210057?> = intlFuturesDeferred.await().getOrNull().orEmpty()

    // Every requested id gets an entry; duplicate ids collapse into one key.
    return commodityIds.associateWithTo(mutableMapOf()) { id ->
        when {
            // Index is checked first, so it wins when both sources have the id.
            index[id] != null -> with(AppCommodity) { (index[id]!!).toInternationalIndexCommodity() }
            futures[id] != null -> with(AppCommodity) { (futures[id]!!).toInternationalFuturesCommodity() }
            else -> EmptyCommodity()
        }
    }
}
