/*
 * Converts each emitted list of upstream valid-time records into a map keyed by commKey. The
 * expired, start, open, close and liquidate times are copied unchanged.
 */
package com.privovio.publicfeature.preopen.virtualfuturescommodity

import com.privovio.publicfeature.additionalinformation.preopen.virtualfuturescommodity.VirtualFuturesCommodityValidTimeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetVirtualFuturesCommodityValidTimeUseCaseImpl(
    private val virtualFuturesCommodityValidTimeUseCase: VirtualFuturesCommodityValidTimeUseCase
) : GetVirtualFuturesCommodityValidTimeUseCase {
    override fun invoke(commodityIds: List<String>): Flow<Map<String, VirtualFuturesCommodityValidTime>> {
        val flow = virtualFuturesCommodityValidTimeUseCase(commodityIds)
        return flow.map { value ->
            // Keyed by commodity key
            value.associate { time ->
                val (key, defValue) = with(time) {
                    // commKey fills both the map key and commodityId, so each value's id matches
                    // its key.
                    commKey to VirtualFuturesCommodityValidTime(
                        commodityId = commKey,
                        expiredTime = expiredTime,
                        startTime = startTime,
                        openTime = openTime,
                        closeTime = closeTime,
                        liquidateTime = liquidateTime
                    )
                }
                // associate keeps the last pair for a repeated key, so records sharing a commKey
                // collapse to the later one.
                key to defValue
            }
        }
    }
}
