@file:JvmName("GetStockMinuteKLineChartUseCaseKt")

package com.privovio.publicfeature.domain.usecase.klinechart

private const val REALTIME_MINUTE_INTERVAL = 1
private const val DAY_KEY_BASE = 1000
private const val PERCENTAGE_BASE = 100
private const val MINUTES_PER_HOUR = 60
/**
 * Opening minute counted from midnight: 9 * 60 = 540.
 */
private const val OPEN_MARKET_MINUTE_OF_DAY = 9 * MINUTES_PER_HOUR
