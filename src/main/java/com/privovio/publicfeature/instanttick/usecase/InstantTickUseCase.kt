package com.privovio.publicfeature.instanttick.usecase

import com.privovio.publicfeature.instanttick.Tick
import kotlinx.coroutines.flow.Flow

/**
 * 即時報價: the latest [Tick] of each of [stockIds], keyed by stock id, as it changes.
 */
interface InstantTickUseCase {
    operator fun invoke(stockIds: List<String>): Flow<Map<String, Tick>>
}
