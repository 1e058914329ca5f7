/*
 * Pairs an optional price with the Calendar date it belongs to.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

import java.util.Calendar

internal data class HistoricalPerformanceBackTestingDataInfo(
    val price: Double?,
    val date: Calendar
)
