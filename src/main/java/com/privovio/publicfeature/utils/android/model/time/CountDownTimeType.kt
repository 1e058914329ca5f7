/*
 * Splits a total count of seconds into its day, hour, minute and second parts, one per constant,
 * so each constant gives only its own field of a countdown.
 */
package com.privovio.publicfeature.utils.android.model.time

import java.util.concurrent.TimeUnit

enum class CountDownTimeType {
    Day {
        override fun getRemainingTime(timeInSeconds: Long): Long {
            // Whole days, truncated toward zero: 90061 seconds gives 1.
            return TimeUnit.SECONDS.toDays(timeInSeconds)
        }
    },
    Hour {
        override fun getRemainingTime(timeInSeconds: Long): Long {
            val daysInHours = TimeUnit.DAYS.toHours(1)
            // Total hours less whole days: 90061 seconds is 25 hours, and 25 % 24 gives 1.
            return TimeUnit.SECONDS.toHours(timeInSeconds) % daysInHours
        }
    },
    Minute {
        override fun getRemainingTime(timeInSeconds: Long): Long {
            val daysInMinutes = TimeUnit.DAYS.toMinutes(1)
            val hoursInMinutes = TimeUnit.HOURS.toMinutes(1)
            // 90061 seconds is 1501 minutes, % 1440 gives 61, then % 60 gives 1.
            return TimeUnit.SECONDS.toMinutes(timeInSeconds) % daysInMinutes % hoursInMinutes
        }
    },
    Second {
        override fun getRemainingTime(timeInSeconds: Long): Long {
            val daysInSeconds = TimeUnit.DAYS.toSeconds(1)
            val hoursInSeconds = TimeUnit.HOURS.toSeconds(1)
            val minutesInSeconds = TimeUnit.MINUTES.toSeconds(1)
            // Seconds left after whole minutes: 90061 % 86400 % 3600 % 60 gives 1.
            return timeInSeconds % daysInSeconds % hoursInSeconds % minutesInSeconds
        }
    };

    /**
     * 把總秒數轉換成符合該對應類別的時間數
     *
     * @param timeInSeconds 總秒數
     * @return 對應類別之時間數
     */
    abstract fun getRemainingTime(timeInSeconds: Long): Long
}
