package com.privovio.publicfeature.instanttick.repository

import com.privovio.publicfeature.instanttick.Tick
import kotlinx.coroutines.flow.Flow

/**
 * 即時報價 of one market.
 */
interface InstantTickRepository {
    /**
     * One [Tick] per id of [stockIds], in their order, each time any of them changes.
     */
    fun getInstantTick(stockIds: List<String>): Flow<List<Tick>>
}
