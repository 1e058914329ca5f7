/*
 * Renders a stock focal point's event-signal summaries by handing its summaries, show status and
 * latest update time to the shared summaries view, with the two click callbacks passed through
 * unchanged. A private preview renders the same view inside the app theme with empty data.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.focalpoint

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockFocalPoint
import com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal.EventSignalSummariesView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * The function holds no state of its own, so all click handling is left to the caller through the
 * two callbacks.
 */
@Composable
fun FocalPointExtendTopicView(
    focalPoint: StockFocalPoint,
    onClickSummary: (StockEventSignalSummary) -> Unit,
    onClickMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each focal-point field maps one-to-one onto a parameter, and the caller's modifier goes
    // straight through.
    EventSignalSummariesView(
        originalSummaries = focalPoint.stockEventSignalSummaries,
        summaryShowStatus = focalPoint.showStatus,
        lastUpdateTime = focalPoint.latestUpdateTime,
        onClickSummary = onClickSummary,
        onClickMoreSummary = onClickMoreSummary,
        modifier = modifier
    )
}

@Preview
@Composable
private fun FocalPointExtendTopicViewPreview() {
    PublicFeatureTheme {
        // The preview uses empty summaries, a Default status with an empty list, the current
        // Taiwan time and no-op callbacks.
        FocalPointExtendTopicView(
            focalPoint = StockFocalPoint(
                stockEventSignalSummaries = listOf(),
                latestUpdateTime = getTaiwanTime(),
                showStatus = StockEventSignalSummaryShowStatus.Default(listOf())
            ),
            onClickSummary = {

            },
            onClickMoreSummary = {

            }
        )
    }
}
