/*
 * Emits a single zero remaining time for a suggestion that is not complete, so no timer is
 * started.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 庫存建議不是完成狀態, 所以沒有到期時間
 */
internal fun notCompleteRemainingTimeFlow(): Flow<Long> {
    return flow {
        emit(0L)
    }
}
