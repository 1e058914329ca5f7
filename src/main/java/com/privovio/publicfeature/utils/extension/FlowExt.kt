package com.privovio.publicfeature.utils.extension

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

/**
 * 在一段時間內收集數據，直至達到時間窗口結束才發射
 *
 * @param T 數據類型變數
 * @param windowDuration 窗口時間 [timeUnit]
 * @param timeUnit 時間單位函式
 * @return Flow<List<T>> 返回窗口期間收集到的數據列表
 */
fun <T> Flow<T>.windowed(windowDuration: Long, timeUnit: TimeUnit): Flow<List<T>> = flow {
    val buffer = mutableListOf<T>()
    val windowDurationMillis = timeUnit.toMillis(windowDuration)
    var lastEmissionTime = System.currentTimeMillis()

    collect { value ->
        buffer.add(value)
        val now = System.currentTimeMillis()

        // 檢查是否達到時間窗口
        if (now - lastEmissionTime >= windowDurationMillis) {
            // Emits a copy because the buffer is cleared and reused.
            emit(buffer.toList())
            buffer.clear()
            lastEmissionTime = now
        }
    }

    // 在流結束時發射剩餘的緩存數據
    if (buffer.isNotEmpty()) {
        emit(buffer.toList())
    }
}


/**
 * 過濾並僅保留最新的發射值，並在每次發射後延遲一段時間
 *
 * @param T 數據類型變數
 * @param timeMillis 延遲毫秒
 * @return Flow<T> 返回經過最新節流後的數據流
 */
fun <T> Flow<T>.throttleLatest(
    timeMillis: Long
): Flow<T> = this
    // 丟棄在未被收集期間的舊值
    .conflate()
    // 延遲指定時間
    .onEach {
        // While this waits, newer upstream values are conflated, so only the latest is delivered
        // next.
        delay(timeMillis)
    }

/**
 * 在特定情況下實現 [Exponential Backoff] 重試機制
 * [Exponential Backoff] 就是帶重試次數邏輯的 [retry]方法，分別單一創造出來
 *
 * @param T 數據類型變數
 * @param initialDelayInSeconds 初始延遲時間（秒）
 * @param delayFactor 每次重試到下次重試的時間延遲係數
 * @param maxDelay 最大延遲時間（秒）
 * @param predicate 重試期間異常發生會進入該邏輯，用來決定 是否要繼續重試
 * @param shouldResetDelay 發送成功後會進入該邏輯，用來決定 是否要重置 [initialDelayInSeconds]
 * @return Flow<T> 如果訂閱中沒有丟出任何錯誤，最後就會返回一個流數據
 */
fun <T> Flow<T>.retryWithExponentialDelay(
    initialDelayInSeconds: Long = 1,
    delayFactor: Int = 2,
    maxDelay: Long = 64,
    predicate: suspend (Throwable, Long) -> Boolean = { _, _ -> true },
    shouldResetDelay: suspend (T) -> Boolean = { true }
): Flow<T> {
    require(initialDelayInSeconds > 0)
    require(delayFactor > 0)
    require(maxDelay > 0)
    // Created once per call, so every collection of the returned flow shares and keeps this delay.
    var currentDelayInSeconds = initialDelayInSeconds

    return this.retryWhen { cause, attempt ->
        if (predicate(cause, attempt)) {
            // Adds up to one extra second of random jitter.
            val randomMs = (0..1000).random()
            delay(TimeUnit.SECONDS.toMillis(currentDelayInSeconds) + randomMs) // 以秒為單位延遲
            // With defaults the waits grow 1, 2, 4 … 64 seconds and then stay at 64.
            currentDelayInSeconds = (currentDelayInSeconds * delayFactor).coerceAtMost(maxDelay) // 指數遞增延遲，但不超過最大延遲
            true // 繼續重試
        } else {
            false // 停止重試，這樣將會結束【發送流程】
        }
    }.onEach {
        if (shouldResetDelay(it)) {
            currentDelayInSeconds = initialDelayInSeconds
        }
    }
}
