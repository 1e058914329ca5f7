/*
 * Turns each list of data-center futures commodity models emitted by the injected use case into a
 * map from commodity ID to this feature's FuturesCommodity. invoke passes the requested IDs
 * through unchanged and remaps every emission with Flow.map, so the result emits once per upstream
 * list. mapToMap builds the map with associateBy, and mapToFuturesCommodity fills each value,
 * replacing absent fields with defaults.
 */
package com.privovio.publicfeature.futures.commodity

import com.privovio.publicfeature.additionalinformation.futurescommodity.FuturesCommodityUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity as ModelFuturesCommodity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetFuturesCommodityUseCaseImpl(
    private val futuresCommodityUseCase: FuturesCommodityUseCase,
) : GetFuturesCommodityUseCase {
    override fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCommodity>> {
        return futuresCommodityUseCase(commodityIds)
            .map { list ->
                list.mapToMap {
                    it.mapToFuturesCommodity()
                }
            }
    }

    /**
     * Keys come only from the returned models, so a requested ID the source omits has no entry;
     * for a repeated commodityId associateBy keeps the last model, and an empty list gives an
     * empty map.
     */
    private fun List<ModelFuturesCommodity>.mapToMap(
        transform: (ModelFuturesCommodity) -> FuturesCommodity,
    ): Map<String, FuturesCommodity> =
        associateBy(
            keySelector = { it.commodityId },
            valueTransform = transform,
        )

    // Missing values fall back to empty text or zero.
    private fun ModelFuturesCommodity.mapToFuturesCommodity(): FuturesCommodity =
        FuturesCommodity(
            commodityId = commodityId,
            name = commodityName.orEmpty(),
            type = this.type ?: 0,
            marketType = this.marketType?.toString() ?: 0.toString(),
            tradeUnit = this.tradeUnit ?: 0,
            advancedCategory = this.advancedCategory ?: 0,
            tradeDate = this.tradeDate ?: 0,
            openTimeMillis = this.openTimeMillis ?: 0L,
            closeTimeMillis = this.closeTimeMillis ?: 0L,
            referencePrice = this.referencePrice ?: 0.0
        )
}
