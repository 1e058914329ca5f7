package com.privovio.domain_additionalinformation.data.storage

import java.util.concurrent.TimeUnit

/**
 * How long a cached result stays valid.
 */
sealed class CacheStrategy {
    /**
     * Valid for [duration] [timeUnit] after it was cached.
     */
    data class Plus(val duration: Long, val timeUnit: TimeUnit) : CacheStrategy()

    /**
     * Valid until the next day's data starts: [maxStartTime] [timeUnit] after midnight (Taipei).
     */
    data class OneDay(val maxStartTime: Long, val timeUnit: TimeUnit) : CacheStrategy()
}
