/*
 * Allows a retry whenever attempt is below 5 and ignores the throwable.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

private suspend fun shouldRetryKLineSubChartMap(e: Throwable, attempt: Long): Boolean {
    return attempt < 5
}
