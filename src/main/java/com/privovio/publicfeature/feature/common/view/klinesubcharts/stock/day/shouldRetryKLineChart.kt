/*
 * Returns true while attempt is below 5, whatever the throwable.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

private suspend fun shouldRetryKLineChart(
    e: Throwable,
    attempt: Long
): Boolean {
    return attempt < 5
}
