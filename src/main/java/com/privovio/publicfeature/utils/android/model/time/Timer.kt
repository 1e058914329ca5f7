package com.privovio.publicfeature.utils.android.model.time

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * 建立一個倒數計時或是升序的計時器
 * 時間單位為秒
 */
class Timer {

    /**
     * 1. 倒數計時: isCountDown 設為 true，秒數從 input 遞減到 0，即達到配置某一秒數做倒數計時
     * 2. 升序計時(秒數從 0 到 input): isCountDown 為default：false, 產生現成的連續 range 透過 flow 每秒做 delay 進行計時
     *
     * @param targetTimeInSeconds 所要計時的秒數
     * @param isCountDown 預設狀態為 false- 升序計時，帶入true時為倒數計時
     */
    operator fun invoke(
        targetTimeInSeconds: Long,
        isCountDown: Boolean = false
    ): Flow<Long> {
        val timeInput = if (isCountDown) {
            // Both ranges include both ends, so a target of 3 emits four values. A negative target
            // gives an empty flow.
            targetTimeInSeconds downTo 0
        } else {
            0..targetTimeInSeconds
        }
        return timeInput
            .asFlow()
            .onEach {
                // The delay runs before each value, so the first value arrives after one second.
                delay(oneSecond)
            }
            .flowOn(Dispatchers.Default)
    }

    private companion object {
        const val oneSecond = 1000L
    }
}
