/*
 * Builds pre-open trial ticks by joining the virtual stock commodities with their trial
 * calculations for the requested ids.
 */
package com.privovio.publicfeature.instanttick.repository

import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.preopen.virtualstockcalculation.repository.VirtualStockCalculationRepository
import com.privovio.publicfeature.preopen.virtualstockcommodity.repository.VirtualStockCommodityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * 試撮即時報價: the pre-open commodities joined with their trial calculations, one [Tick] per
 * requested id whenever either changes.
 */
class VirtualStockTickRepositoryImpl(
    private val commodityRepository: VirtualStockCommodityRepository,
    private val calculationRepository: VirtualStockCalculationRepository
) {
    /**
     * combine emits only after both the commodities and the calculations have emitted once. The
     * transform, made with stockIds, builds every list after that.
     */
    fun getInstantTick(stockIds: List<String>): Flow<List<Tick>> = combine(
        commodityRepository.getData(*stockIds.toTypedArray()),
        calculationRepository(stockIds),
        VirtualStockTickGetInstantTickTransform(stockIds)
    )
}
