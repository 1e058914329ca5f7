/*
 * Turns stock ids into a stream of per-stock tick maps: the repository's tick lists are cut to the
 * requested ids, empty batches are dropped, and each batch is merged over the previous map. The
 * repository and the merging both run on the IO dispatcher.
 */
package com.privovio.publicfeature.instanttick.usecase

import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.repository.VirtualFuturesTickRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

class VirtualFuturesTickUseCaseImpl(private val virtualFuturesTickRepository: VirtualFuturesTickRepositoryImpl) :
    InstantTickUseCase {
    override operator fun invoke(stockIds: List<String>): Flow<Map<String, Tick>> {
        return if (stockIds.isNullOrEmpty()) {
            // Null or empty input emits one empty map and completes.
            flowOf(emptyMap())
        } else {
            // Removing duplicates and sorting is required for the binarySearch below.
            val sortedStockId = stockIds.distinct().sorted()
            // Scan emits this map first, so collectors see a blank Tick per id before any data
            // arrives.
            val initialData = sortedStockId.associateWith {
                Tick(stockId = it)
            }
            virtualFuturesTickRepository.getInstantTick(stockIds = sortedStockId)
                .flowOn(Dispatchers.IO)
                .map { tickList ->
                    // Keep only ticks of the requested stocks
                    tickList.filter {
                        sortedStockId.binarySearch(element = it.stockId) >= 0
                    }
                }
                .filter { it.isNotEmpty() }
                .scan(initialData) { acc, tickList ->
                    acc.toMutableMap().apply {
                        // If one batch holds several ticks for an id, the last one wins.
                        tickList.forEach { tick ->
                            set(key = tick.stockId, value = tick)
                        }
                    }.toMap()
                }
        }.flowOn(Dispatchers.IO)
    }
}
