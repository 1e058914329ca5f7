/*
 * Models the three display states of a stock focal-point summary list, default, expanded and
 * folded, each carrying the summaries currently shown. Being sealed, a when over it can cover
 * every state without an else branch.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data

import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary

/**
 * Each subclass overrides the open displaySummaries with its own data-class property, so equality
 * and copy include the list.
 */
sealed class StockFocalPointSummaryShowStatus(open val displaySummaries: List<StockFocalPointSummary>) {
    /**
     * 預設狀態
     */
    internal data class Default(override val displaySummaries: List<StockFocalPointSummary>) :
        StockFocalPointSummaryShowStatus(
            displaySummaries = displaySummaries
        )

    /**
     * 展開狀態
     */
    internal data class Expanded(override val displaySummaries: List<StockFocalPointSummary>) :
        StockFocalPointSummaryShowStatus(
            displaySummaries = displaySummaries
        )

    /**
     * 收起狀態
     */
    internal data class Folded(override val displaySummaries: List<StockFocalPointSummary>) :
        StockFocalPointSummaryShowStatus(
            displaySummaries
        )
}
