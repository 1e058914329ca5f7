/*
 * Holds the history statement screen's state as one immutable value, so a fresh instance shows a
 * finished one-week view with empty dates, zero totals and no rows.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

import com.privovio.publicfeature.order.feature.accounting.historystatement.usecase.HistoryStatement
import com.privovio.publicfeature.order.model.WorkingState

/**
 * The dates are plain strings, and the totals are whole Long amounts.
 */
data class HistoryStatementViewState(
    val workingState: WorkingState = WorkingState.Finished,
    val period: Period = Period.OneWeek,
    val periodStart: String = "",
    val periodEnd: String = "",
    val totalNetAmount: Long = 0,
    val totalFee: Long = 0L,
    val totalTax: Long = 0L,
    val content: List<HistoryStatement> = emptyList()
)
