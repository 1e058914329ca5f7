/*
 * Renders a volume cell of a realtime statistic as value text. Unlike the tick-volume cell, its
 * color comes from the cell's label rather than from a transaction type. As called here, the color
 * depends only on the label.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.toNumberFormat

@Composable
fun VolumeStatisticValue(
    cell: RealtimeStatisticCell.Volume,
    modifier: Modifier = Modifier
) {
    // The test tag is built from the same label as the color, so both follow whichever label the
    // cell carries. The volume is formatted with decimalPointPlaceholderCount 0.
    ValueText(
        text = cell.volume.toNumberFormat(decimalPointPlaceholderCount = 0),
        color = cell.label.volumeColor(),
        modifier = modifier
            .testTagWithResourceId(cell.label.toValueTestTag())
    )
}

@Preview(
    showBackground = true
)
@Composable
private fun VolumeStatisticValuePreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            VolumeStatisticValue(
                cell = RealtimeStatisticCell.Volume(
                    label = RealtimeStatisticCell.Label.TotalVolume,
                    volume = 100L
                )
            )
        }
    )
}
