package com.privovio.publicfeature.preopen.virtualfuturescommodity

import kotlinx.coroutines.flow.Flow

/**
 * The pre-open market times of virtual futures commodities, keyed by commodity id.
 */
interface GetVirtualFuturesCommodityValidTimeUseCase {
    operator fun invoke(commodityIds: List<String>): Flow<Map<String, VirtualFuturesCommodityValidTime>>
}
