package com.privovio.publicfeature.indexcomponent

import kotlinx.coroutines.flow.Flow

/**
 * The component stocks of the Taiwan capitalization weighted stock index and their weights.
 */
interface GetTaiwanCapitalizationWeightedStockIndexComponentUseCase {
    operator fun invoke(): Flow<List<IndexComponent>>
}
