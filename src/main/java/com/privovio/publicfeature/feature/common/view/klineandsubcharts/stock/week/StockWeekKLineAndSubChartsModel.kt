package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

/**
 * Four-digit year, then two-digit month and day, separated by slashes.
 */
private const val COST_LINE_DATE_PATTERN = "yyyy/MM/dd"
