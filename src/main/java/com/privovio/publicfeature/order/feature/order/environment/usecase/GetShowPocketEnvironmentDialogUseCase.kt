/*
 * Decides whether the pocket environment dialog should appear, at most once per day: it reads the
 * stored last-shown time, returns false when `isToday()` reports that time as today, and otherwise
 * stores the current time and returns true.
 */
package com.privovio.publicfeature.order.feature.order.environment.usecase

import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.order.ext.isToday
import com.privovio.publicfeature.order.local.PocketSharedPreferences

internal class GetShowPocketEnvironmentDialogUseCase(
    private val pocketSharedPreferences: PocketSharedPreferences
) {

    /**
     * Calling this also stores the current time on a true result, so a second call on the same day
     * returns false.
     */
    fun isNeedShowDialog(): Boolean {
        val lastShowTime = getTaipeiTime(
            pocketSharedPreferences.lastShowPocketEnvironmentDialogTimeInMillis
        )
        val isNowToday = lastShowTime.isToday()
        if (isNowToday) return false

        pocketSharedPreferences.lastShowPocketEnvironmentDialogTimeInMillis = getTaipeiTime().timeInMillis
        return true
    }
}
