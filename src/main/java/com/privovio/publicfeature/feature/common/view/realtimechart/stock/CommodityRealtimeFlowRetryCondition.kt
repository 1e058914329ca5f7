/*
 * Returns true for any cause while attempt is below 5, i.e. attempts 0–4.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

private class CommodityRealtimeFlowRetryCondition : suspend (Throwable, Long) -> Boolean {
    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        return (attempt < 5)
    }
}
