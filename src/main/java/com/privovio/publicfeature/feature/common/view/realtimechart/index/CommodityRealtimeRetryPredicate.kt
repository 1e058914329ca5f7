/*
 * Retry predicate that ignores the cause: attempts 0 through 4 return true, 5 or more return
 * false.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

/**
 * 選類即時分k重整条件
 */
private class CommodityRealtimeRetryPredicate : suspend (cause: Throwable, attempt: Long) -> Boolean {
    override suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        val retry = attempt < 5
        return retry
    }
}
