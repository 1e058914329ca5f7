/*
 * Holds one composable block that renders EventSignalSummariesView from the signalSummaries value,
 * passing both the full list and a folded status built from that same list.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.utils.android.extension.taiwanTime

// Preview content for EventSignalSummariesView, folded to the first three summaries.
internal object ComposableSingletonsEventSignalSummariesViewKt {
    /**
     * The folded status takes summaries.take(3). With five summaries, all five go in as the full
     * list and only the first three go into the status. With fewer than three, take returns them
     * all. Both callbacks are empty, so interactions do nothing here.
     */
    internal val `lambda$1362401002`: @Composable () -> Unit = {
        val summaries = signalSummaries
        EventSignalSummariesView(
            summaries,
            StockEventSignalSummaryShowStatus.Folded(summaries.take(3)),
            taiwanTime,
            {},
            {},
            Modifier.fillMaxWidth()
        )
    }
}
