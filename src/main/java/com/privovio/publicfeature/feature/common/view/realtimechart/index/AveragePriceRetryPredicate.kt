/*
 * Allows a retry while fewer than five attempts have been made.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

internal class AveragePriceRetryPredicate : suspend (Throwable, Long) -> Boolean {
    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        val maxRetry: Long = 5
        // Attempts 0 through 4 return true and 5 returns false; the cause is not checked.
        return attempt < maxRetry
    }
}
