/*
 * Models one stock's material-info summary as a sealed hierarchy, so a when over it covers just
 * two cases: a plain Stock, or a StockEventSignal that also carries a signal type.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data

/**
 * Each data subclass overrides these open properties, so equals, hashCode and copy are built from
 * the subclass fields.
 */
sealed class MaterialInfoSummary(
    open val stockId: String,
    open val stockName: String,
    open val summary: String,
) {
    data class StockEventSignal(
        override val stockId: String,
        override val stockName: String,
        override val summary: String,
        val signalType: StockEventSignalType,
    ) : MaterialInfoSummary(
        stockId = stockId,
        stockName = stockName,
        summary = summary,
    )

    data class Stock(
        override val stockId: String,
        override val stockName: String,
        override val summary: String,
    ) : MaterialInfoSummary(
        stockId = stockId,
        stockName = stockName,
        summary = summary,
    )
}
