package com.privovio.publicfeature.feature.common.view.realtimestatistic

/**
 * Retry condition of [RealtimeStatisticModel.initRealtimeStatistic]: retries while fewer than five attempts were made.
 * */
internal class RealtimeStatisticRetryPredicate {
    /**
     * The throwable is ignored. With a zero-based attempt, 0 through 4 pass, allowing five
     * retries.
     */
    suspend operator fun invoke(e: Throwable, attempt: Long) = attempt < 5L
}
