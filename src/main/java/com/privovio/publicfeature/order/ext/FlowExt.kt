package com.privovio.publicfeature.order.ext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transform

/**
 * 限流器
 * 相較於 [Flow.debounce]，最新的值會透過 [timeMillis] 來限制發送時間
 *
 * @param timeMillis 最新值間隔時間
 */
fun <T> Flow<T>.throttleLatest(
    timeMillis: Long
): Flow<T> = conflate().transform { value ->
    emit(value)
    // The delay comes after emit: the first value goes out at once, and conflate keeps only the
    // newest value that arrives during the wait.
    delay(timeMillis)
}
