package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

/**
 * Retry predicate for the k-line chart flow: keeps retrying while the attempt index is below 5.
 */
internal class KLineChartFlowRetryCondition : suspend (Throwable, Long) -> Boolean {
    /**
     * The cause is never read, so every exception type retries; attempts 0 to 4 return true, 5
     * onward false.
     */
    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        return attempt < 5
    }
}
