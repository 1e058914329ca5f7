package com.privovio.publicfeature.feature.common.view.realtimechart.stock

/**
 * 判斷是否重試的 predicate
 */
internal val candlestickChartRetryPredicate: suspend (cause: Throwable, attempt: Long) -> Boolean = { _, attempt ->
    attempt < 5
}
