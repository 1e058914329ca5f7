/*
 * Chooses the remaining-time flow for a holdings suggestion status. Missing, incomplete or expired
 * data gets a single zero. Otherwise it gets the Timer flow, built from the seconds left until
 * expiry, measured against Taiwan time.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.model.time.Timer
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

/**
 * 庫存的資料到期時間
 */
internal fun remainingTimeFlow(
    status: HoldingsSuggestionsStatus?
): Flow<Long> {
    val taiwanTime = getTaiwanTime()
    // A null status is handled the same way as any fetch status other than Complete.
    if (status == null || status.fetchStatus != HoldingsSuggestionsStatus.FetchStatus.Complete) {
        // 未完成的狀態沒有到期時間
        return notCompleteRemainingTimeFlow()
    }
    return if (taiwanTime.timeInMillis > status.expireTime.timeInMillis) {
        // 到期時間已過
        expiredRemainingTimeFlow()
    } else {
        // Equal times reach this branch with zero left. For example, expiry 90,500 ms ahead gives
        // 90 seconds, since toSeconds truncates.
        val remaining = status.expireTime.timeInMillis - taiwanTime.timeInMillis
        Timer().invoke(
            targetTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(remaining),
            isCountDown = true
        )
    }
}
