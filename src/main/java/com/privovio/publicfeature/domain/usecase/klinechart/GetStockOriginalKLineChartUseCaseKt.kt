@file:JvmName("GetStockOriginalKLineChartUseCaseKt")

package com.privovio.publicfeature.domain.usecase.klinechart

/**
 * Four-digit year, then two-digit month and day, with no separators.
 */
private const val DAY_DATE_PATTERN = "yyyyMMdd"
