@file:JvmName("GetStockDayKLineChartUseCaseKt")

package com.privovio.publicfeature.domain.usecase.klinechart

private const val FETCH_COUNT = 720
/**
 * Four-digit year, then two-digit month and day, with no separators.
 */
private const val DATE_PATTERN = "yyyyMMdd"
