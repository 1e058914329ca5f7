/*
 * Holds nullable backtest values for five look-back spans, plus IndexValueDate series for the
 * portfolio and the weighted index.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

data class HistoricalPerformanceBackTestingData(
    val nearly3Months: Double?,
    val nearly6Months: Double?,
    val nearly1Year: Double?,
    val nearly3Years: Double?,
    val nearly5Years: Double?,
    val portfolioEntries: List<IndexValueDate>,
    val weightedIndexEntries: List<IndexValueDate>
)
