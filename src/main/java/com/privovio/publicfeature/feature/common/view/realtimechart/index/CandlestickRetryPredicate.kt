/*
 * Allows a retry while fewer than five attempts have been made.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

internal class CandlestickRetryPredicate : suspend (Throwable, Long) -> Boolean {
    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        val maxRetry: Long = 5
        // Attempts 0 to 4 give true and 5 gives false, whatever the cause.
        return attempt < maxRetry
    }
}
