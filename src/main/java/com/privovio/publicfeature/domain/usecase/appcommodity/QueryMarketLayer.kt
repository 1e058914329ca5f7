/*
 * Turns a list of commodity ids into one AppCommodity per id, running the four source lookups as
 * children of the caller's scope and suspending until all of them finish. Every requested id
 * becomes a key, even when no source holds it.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Queries the market families: index, futures, futures night and index compilation.
 *
 * Two-phase approach:
 * 1. Call all 4 families in parallel via [async].
 * 2. Merge results by priority: index > futures > futuresNight > indexCompilation.
 *    A failed family counts as empty.
 */
internal suspend fun CoroutineScope.queryMarketLayer(
    useCase: GetAppCommoditiesUseCase,
    commodityIds: List<String>,
): Map<String, AppCommodity> {
    // All four blocks start before the first await, so the lookups overlap and the total wait is
    // roughly the slowest one.
    val indexDeferred = async { useCase.fetchIndex(commodityIds) }
    val futuresDeferred = async { useCase.fetchFutures(commodityIds) }
    val futuresNightDeferred = async { useCase.fetchFuturesNight(commodityIds) }
    val compilationDeferred = async { useCase.fetchCompilation(commodityIds) }

    // A failed lookup yields null here, and the empty map stands in so the other sources still
    // count.
    val indexData = indexDeferred.await().getOrNull() ?: emptyMap()
    val futuresData = futuresDeferred.await().getOrNull() ?: emptyMap()
    val futuresNightData = futuresNightDeferred.await().getOrNull() ?: emptyMap()
    val indexCompilationData = compilationDeferred.await().getOrNull() ?: emptyMap()

    // The result follows the order of commodityIds, and a repeated id gives a single key. For
    // example, with ids [A, B] and only the futures source holding A, A maps to a futures
    // commodity and B to EmptyCommodity.
    return commodityIds.associateWith { commodityId ->
        when {
            // A key stored with a null value counts as absent, so that id falls through to the
            // next source.
            indexData[commodityId] != null -> with(AppCommodity.Companion) {
                indexData[commodityId]!!.toIndexCommodity()
            }
            futuresData[commodityId] != null -> with(AppCommodity.Companion) {
                futuresData[commodityId]!!.toFuturesCommodity()
            }
            futuresNightData[commodityId] != null -> with(AppCommodity.Companion) {
                futuresNightData[commodityId]!!.toFuturesNightCommodity()
            }
            indexCompilationData[commodityId] != null -> with(AppCommodity.Companion) {
                indexCompilationData[commodityId]!!.toIndexCompilationCommodity()
            }
            else -> EmptyCommodity()
        }
    }
}
