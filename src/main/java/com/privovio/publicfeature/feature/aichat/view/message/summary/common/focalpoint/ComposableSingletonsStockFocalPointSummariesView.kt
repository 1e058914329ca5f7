/*
 * Holds one shared composable lambda that renders StockFocalPointSummariesView in its folded
 * state, at full width, with click and toggle handlers that do nothing.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.utils.android.extension.getPreviousIntegerHour
import com.privovio.publicfeature.utils.android.extension.taiwanTime

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$StockFocalPointSummariesViewKt` {
    internal val `lambda$2033743165`: Function2<Composer, Int, Unit> = composableLambdaInstance(2033743165, false, @Composable {
        // Folded receives only the first three entries of focalPointSummaries, while summaries
        // receives the whole list. With five entries, for example, three go into Folded. With two
        // entries, take(3) returns both, so the folded list matches the full one.
        val showStatus: StockFocalPointSummaryShowStatus = StockFocalPointSummaryShowStatus.Folded(focalPointSummaries.take(3))
        StockFocalPointSummariesView(
            summaries = focalPointSummaries,
            showStatus = showStatus,
            onSummaryClick = {},
            onToggleExpandedClick = {},
            modifier = Modifier
                .fillMaxWidth(),
            summaryTime = getPreviousIntegerHour(taiwanTime)
        )
    }) as Function2<Composer, Int, Unit>
}
