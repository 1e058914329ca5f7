/*
 * Renders EventSignalSummariesView as a Compose preview, feeding it the shared signalSummaries
 * sample with folded status, a taiwanTime refresh time and no-op callbacks.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * The list is read once so the folded status holds the first three entries of the same list given
 * as summaries; take(3) returns the whole list when it has fewer than three.
 */
internal val summariesPreview: @Composable () -> Unit = {
    val list = signalSummaries
    EventSignalSummariesView(
        summaries = list,
        statusType = StockEventSignalSummaryShowStatus.Folded(list.take(3)),
        lastRefreshTime = taiwanTime,
        onMoreClick = {},
        onSummaryClick = {},
        modifier = Modifier.fillMaxWidth()
    )
}
