/*
 * Keeps a running map of the latest tick per requested stock id, built from the repository's
 * stream of tick batches. Ids are deduplicated and sorted. Each batch is cut to the requested ids,
 * and empty batches are dropped. The rest are merged into a copy of the previous map, so every
 * emission is a new read-only snapshot.
 */
package com.privovio.publicfeature.instanttick.usecase

import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.repository.VirtualStockTickRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

/**
 * Implementation of [InstantTickUseCase] backed by [VirtualStockTickRepositoryImpl].
 */
class VirtualStockTickUseCaseImpl(
    private val virtualStockTickRepository: VirtualStockTickRepositoryImpl,
) : InstantTickUseCase {

    /**
     * The seeded map is emitted first, then one snapshot per kept batch; for ["B","A","B"], a
     * batch with A and C updates A only.
     */
    override fun invoke(stockIds: List<String>): Flow<Map<String, Tick>> {
        if (stockIds.isEmpty()) {
            // Emits one empty map and completes without querying the repository.
            return flowOf(emptyMap<String, Tick>()).flowOn(Dispatchers.IO)
        }
        // Sorting is required by the binarySearch below.
        val temp = stockIds.distinct().sorted()
        // Ticks are keyed by stock id; every requested id starts with an empty Tick.
        val accumulator = temp.associateBy(keySelector = { it }, valueTransform = { Tick(it) })

        // Within one batch, a later tick for the same id overwrites an earlier one.
        return virtualStockTickRepository.getInstantTick(temp)
            .flowOn(Dispatchers.IO)
            .map { ticks ->
                // temp is sorted, so a binary search can check membership
                ticks.filter { tick ->
                    temp.binarySearch(element = tick.stockId) >= 0
                }
            }
            .filter { ticks -> ticks.isNotEmpty() }
            .scan(accumulator) { mapData, ticks ->
                mapData.toMutableMap().also { mutableMap ->
                    ticks.forEach { tick ->
                        mutableMap[tick.stockId] = tick
                    }
                }.toMap()
            }
            .flowOn(Dispatchers.IO)
    }
}
