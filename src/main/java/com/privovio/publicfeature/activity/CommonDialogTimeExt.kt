/*
 * Calendar helpers fixed to GMT+8 with the Taiwan locale: they build a calendar for a timestamp,
 * test whether it falls on the current GMT+8 day, and count minutes since midnight.
 */
package com.privovio.publicfeature.activity

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun getTaipeiTime(timeInMillis: Long): Calendar {
    return getTaipeiTime().apply {
        this.timeInMillis = timeInMillis
    }
}

private fun getTaipeiTime(): Calendar {
    return Calendar.getInstance(getTaipeiTimeZone(), Locale.TAIWAN)
}

private fun getTaipeiTimeZone(): TimeZone {
    return TimeZone.getTimeZone("GMT+8")
}

fun Calendar.isToday(): Boolean {
    // Only the instant is used, so the receiver's own time zone is ignored.
    return isToday(this.timeInMillis)
}

fun Calendar.isNotToday(): Boolean {
    return isNotToday(this.timeInMillis)
}

private fun isToday(timeInMillis: Long): Boolean {
    val targetDate = getTaipeiTime(timeInMillis)
    val currentDate = getTaipeiTime()
    // Day of year and year must both match, so the same date one year apart is not today.
    return currentDate.get(Calendar.DAY_OF_YEAR) == targetDate.get(Calendar.DAY_OF_YEAR)
            &&
            currentDate.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR)


}

private fun isNotToday(timeInMillis: Long): Boolean {
    return !isToday(timeInMillis)
}

fun Calendar.getMinuteOfDay(): Int {
    // Hour times 60 plus minute, so 14:30 gives 870.
    return this.get(Calendar.HOUR_OF_DAY) * TimeUnit.HOURS.toMinutes(1)
        .toInt() + this.get(Calendar.MINUTE)
}
