/*
 * Turns the pre-open virtual futures calculations into lists of ticks for the requested ids.
 */
package com.privovio.publicfeature.instanttick.repository

import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.preopen.virtualfuturescalculation.GetVirtualFuturesCalculationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 虛擬台指即時報價: one [Tick] per requested id for each pre-open calculation update.
 */
class VirtualFuturesTickRepositoryImpl(
    private val getVirtualFuturesCalculationUseCase: GetVirtualFuturesCalculationUseCase
) {
    fun getInstantTick(stockIds: List<String>): Flow<List<Tick>> = flow {
        // The collector is given this flow's emitter and the ids, so it decides what is emitted.
        // Nothing is fetched until the returned flow is collected.
        getVirtualFuturesCalculationUseCase(stockIds)
            .collect(VirtualFuturesInstantTickCollector(this, stockIds))
    }
}
