/*
 * Computes an expiry either a fixed duration after the given time or at the next daily start in
 * Taipei time, returned as a UTC calendar.
 */
package com.privovio.data_additionalinformation.model.storage

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.Calendar
import java.util.TimeZone

/**
 * When data cached at [utcCalendar] under a [CacheStrategy] expires.
 */
class CacheTimeCalculator {

    fun getExpiredTime(utcCalendar: Calendar, strategy: CacheStrategy): Calendar {
        val now = utcCalendar.timeInMillis
        val expired = when (strategy) {
            is CacheStrategy.Plus -> now + strategy.timeUnit.toMillis(strategy.duration)
            is CacheStrategy.OneDay -> {
                // The next moment the market day's data starts: today's start if still ahead, else tomorrow's.
                val start = Calendar.getInstance(MARKET_TIME_ZONE).apply {
                    // Midnight of the calendar day in Taipei, plus maxStartTime. With maxStartTime
                    // of 8 hours, 06:00 Taipei expires at 08:00 that day and 09:00 expires at
                    // 08:00 the next day. Exactly 08:00 also moves to the next day, because start
                    // must be strictly ahead.
                    timeInMillis = now
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis + strategy.timeUnit.toMillis(strategy.maxStartTime)
                if (start > now) start else start + DAY_MILLIS
            }
        }
        // The zone only affects how the calendar reads; the instant is the computed expiry.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = expired }
    }

    private companion object {
        val MARKET_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Asia/Taipei")
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}
