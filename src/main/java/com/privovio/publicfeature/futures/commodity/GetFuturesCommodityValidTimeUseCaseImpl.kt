/*
 * Converts each emitted list of data-center valid-time models into a map from commKey to this
 * feature's FuturesCommodityValidTime, copying the start, open, close, liquidate and expired times
 * field by field. The requested IDs reach the injected use case as given, and every upstream
 * emission is remapped, so the output emits once per upstream list.
 */
package com.privovio.publicfeature.futures.commodity

import com.privovio.publicfeature.additionalinformation.futurescommodity.FuturesCommodityValidTimeUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime as ModelFuturesCommodityValidTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetFuturesCommodityValidTimeUseCaseImpl(
    private val futuresCommodityValidTimeUseCase: FuturesCommodityValidTimeUseCase,
) : GetFuturesCommodityValidTimeUseCase {
    override fun invoke(commodityIds: List<String>): Flow<Map<String, FuturesCommodityValidTime>> {
        return futuresCommodityValidTimeUseCase(commodityIds)
            .map { it.mapToMap() }
    }

    /**
     * commKey is both the map key and the copied commodityId; with duplicate keys associateBy
     * keeps the last entry, and an empty list yields an empty map.
     */
    private fun List<ModelFuturesCommodityValidTime>.mapToMap(): Map<String, FuturesCommodityValidTime> =
        associateBy(
            keySelector = { futuresCommodityValidTime ->
                futuresCommodityValidTime.commKey
            },
            valueTransform = { futuresCommodityValidTime ->
                FuturesCommodityValidTime(
                    commodityId = futuresCommodityValidTime.commKey,
                    expiredTime = futuresCommodityValidTime.expiredTime,
                    startTime = futuresCommodityValidTime.startTime,
                    openTime = futuresCommodityValidTime.openTime,
                    closeTime = futuresCommodityValidTime.closeTime,
                    liquidateTime = futuresCommodityValidTime.liquidateTime
                )
            }
        )
}
