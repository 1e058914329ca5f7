/*
 * Decides whether to retry loading the day k-line chart, based only on how many retries have
 * already happened.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

/**
 * 初始化個股日 k 圖重試的行為
 */
internal class InitStockDayKLineChartRetryPredicate {

    // 最多重試 5 次
    private val initRetryTimes = 5L

    suspend operator fun invoke(e: Throwable,
                                retryTimes: Long): Boolean {
        // The throwable is ignored, so every error is retried the same way: retryTimes 0 through 4
        // return true and 5 or more return false.
        return retryTimes < initRetryTimes
    }
}
