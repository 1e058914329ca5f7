package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

/**
 * Cost line dates are formatted with slashes and zero-padded month and day.
 */
private const val COST_LINE_DATE_PATTERN = "yyyy/MM/dd"
