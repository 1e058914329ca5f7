/*
 * Emits a single zero remaining time, used once the expiry time has passed.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 庫存已經過期
 */
internal fun expiredRemainingTimeFlow(): Flow<Long> {
    return flow {
        emit(0L)
    }
}
