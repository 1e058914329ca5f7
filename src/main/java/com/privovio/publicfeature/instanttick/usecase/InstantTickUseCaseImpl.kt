/*
 * Streams id-to-tick maps: the distinct requested ids first appear as blank Ticks, then each
 * repository emission is laid over them, with all upstream work running on the IO dispatcher.
 */
package com.privovio.publicfeature.instanttick.usecase

import com.privovio.publicfeature.instanttick.Tick
import com.privovio.publicfeature.instanttick.repository.InstantTickRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * [InstantTickUseCase] of one market: every requested id starts as an empty [Tick], then takes the
 * ticks of [instantTickRepository].
 */
class InstantTickUseCaseImpl(
    private val instantTickRepository: InstantTickRepository
) : InstantTickUseCase {
    override fun invoke(stockIds: List<String>): Flow<Map<String, Tick>> {
        if (stockIds.isEmpty()) return flowOf(emptyMap())
        val ids = stockIds.distinct()
        val initial = ids.associateWith { Tick(it) }
        // Each emission is rebuilt from the blanks, so an id missing from it goes back to a blank
        // Tick. Ticks of ids that were not requested are dropped, and for a repeated id the last
        // tick wins.
        return instantTickRepository.getInstantTick(ids)
            .map { ticks -> initial + ticks.filter { it.stockId in initial }.associateBy { it.stockId } }
            .onStart { emit(initial) }
            .flowOn(Dispatchers.IO)
    }
}
