package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Queries the TW stock families.
 *
 * Fires DTNO 105115433 (general TW stocks) and DTNO 105118102 (emerging TW
 * stocks) in parallel for the supplied [commodityIds]. Merges results by
 * priority: general stock > emerging stock, dispatching to the matching
 * [AppCommodity.Companion] factory. A failed family counts as empty.
 *
 * The caller passes [lotType] to control the [StockCommodity.LotType] applied
 * to general stock conversions.
 */
internal suspend fun CoroutineScope.queryTwStockLayer(
    useCase: GetAppCommoditiesUseCase,
    commodityIds: List<String>,
    lotType: StockCommodity.LotType,
): Map<String, AppCommodity> {
    // Both lookups start before either await, so they overlap.
    val stockDeferred = async { useCase.dtno105115433Repository.getByStockIds(commodityIds) }
    val emergingDeferred = async { useCase.dtno105118102Repository.getByStockIds(commodityIds) }

    // A failed repository call and an empty result both become an empty map here.
    val stockData = stockDeferred.await().getOrNull() ?: emptyMap()
    val emergingData = emergingDeferred.await().getOrNull() ?: emptyMap()

    // An id found in both maps becomes a general stock built with lotType. Emerging stocks never
    // take lotType. Ids found in neither map get EmptyCommodity.
    return commodityIds.associateWith { commodityId ->
        when {
            stockData[commodityId] != null -> with(AppCommodity.Companion) {
                stockData[commodityId]!!.toStockCommodity(lotType)
            }
            emergingData[commodityId] != null -> with(AppCommodity.Companion) {
                emergingData[commodityId]!!.toEmergingStockCommodity()
            }
            else -> EmptyCommodity()
        }
    }
}
