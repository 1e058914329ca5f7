package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

/**
 * K線圖初始化重試
 */
internal val initStrategyStyleIndexKLineChartRetry: suspend (cause: Throwable, retryCount: Long) -> Boolean =
    { _, retryCount -> retryCount < 5 }
