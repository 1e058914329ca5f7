package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

/**
 * Retries the K-line chart flow while fewer than [MAX_ATTEMPT] attempts have been made.
 */
internal object KLineChartFlowRetryPredicate : suspend (Throwable, Long) -> Boolean {

    private const val MAX_ATTEMPT = 5

    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        // The cause is never inspected, so every error type is retried alike; attempt 5 or higher
        // stops retrying.
        val needRetry = attempt < MAX_ATTEMPT
        return needRetry
    }

}
