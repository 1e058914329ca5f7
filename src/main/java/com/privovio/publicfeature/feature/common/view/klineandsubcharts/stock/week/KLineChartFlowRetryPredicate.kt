package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

/**
 * Retry K 線資料流的條件。
 */
internal suspend fun shouldRetryKLineChartFlow(
    @Suppress("UNUSED_PARAMETER") cause: Throwable,
    attempt: Long
): Boolean = attempt < 5
