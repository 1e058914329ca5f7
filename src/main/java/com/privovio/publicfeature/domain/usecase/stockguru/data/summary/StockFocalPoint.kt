package com.privovio.publicfeature.domain.usecase.stockguru.data.summary

/**
 * Stock focal point, including stock event signal summaries
 *
 * @property stockEventSignalSummaries Stock event signal summaries
 * @property latestUpdateTimeInMillis Latest update time in millis
 */
data class StockFocalPoint(
    val stockEventSignalSummaries: List<StockEventSignalSummary> = emptyList(),
    val latestUpdateTimeInMillis: Long = 0
)
