/*
 * Renders the tick-volume cell of a realtime statistic as value text. The text color comes from
 * the cell's transaction type and the test tag is built from the cell's label. A preview shows the
 * cell in the ChipK theme.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.toNumberFormat

@Composable
fun TickVolumeStatisticValue(
    cell: RealtimeStatisticCell.TickVolume,
    modifier: Modifier = Modifier
) {
    // The volume is formatted with decimalPointPlaceholderCount 0, so the preview's volume of 100L
    // is shown as the formatted 100. The caller's modifier is kept, and the label-based test tag
    // is chained after it.
    ValueText(
        text = cell.volume.toNumberFormat(decimalPointPlaceholderCount = 0),
        color = cell.transactionType.dealDirectionColor(),
        modifier = modifier
            .testTagWithResourceId(cell.label.toValueTestTag())
    )
}

@Preview(
    showBackground = true
)
@Composable
private fun TickVolumeStatisticValuePreview() {
    // The preview uses a fixed Ask tick of volume 100, so the color for that transaction type can
    // be seen.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            TickVolumeStatisticValue(
                cell = RealtimeStatisticCell.TickVolume(
                    label = RealtimeStatisticCell.Label.TickVolume,
                    volume = 100L,
                    transactionType = RealtimeStatisticData.RealtimeTransactionType.Ask
                )
            )
        }
    )
}
