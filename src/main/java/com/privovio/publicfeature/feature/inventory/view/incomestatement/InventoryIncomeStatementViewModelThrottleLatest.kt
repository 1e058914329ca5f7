/*
 * Throttles a flow so that one value passes, then a pause of timeMillis follows.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

private fun <T> Flow<T>.throttleLatest(timeMillis: Long): Flow<T> {
    return flow {
        // conflate keeps only the newest value that arrives during each pause.
        conflate().collect(
            InventoryIncomeStatementViewModelThrottleCollector(this, timeMillis)
        )
    }
}
