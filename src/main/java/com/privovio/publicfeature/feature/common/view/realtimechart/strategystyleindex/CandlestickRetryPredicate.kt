/*
 * Decides whether to retry after a failure: attempts 0 to 4 return true, and the cause is ignored.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

/**
 * 是否可以重試
 */
class CandlestickRetryPredicate {

    suspend operator fun invoke(cause: Throwable, attempt: Long): Boolean {
        val attemptThreshold = 5

        return attempt < attemptThreshold
    }

}
