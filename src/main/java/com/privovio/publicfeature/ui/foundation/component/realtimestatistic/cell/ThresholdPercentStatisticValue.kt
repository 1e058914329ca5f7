/*
 * Shows a threshold-percent cell as the absolute value of its number followed by a percent sign.
 * The text color comes from the signed value checked against the ±20 thresholds. Because the sign
 * is dropped from the text, color alone shows direction. A preview renders a falling sample.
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
import com.privovio.publicfeature.utils.extension.orDefault

import kotlin.math.absoluteValue

@Composable
fun ThresholdPercentStatisticValue(
    cell: RealtimeStatisticCell.ThresholdPercent,
    modifier: Modifier = Modifier,
) {
    ValueText(
        modifier = modifier.testTagWithResourceId(cell.label.toValueTestTag()),
        text = cell.value?.absoluteValue?.toNumberFormat(decimalPointFillZeroCount = 0)?.plus("%").orDefault(),
        color = cell.value.volumeRatioThresholdColor(),
    )
}

@Preview
@Composable
private fun ThresholdPercentStatisticValuePreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // The sample value -20.3 is just past the fall threshold, so the preview shows the fall
        // color.
        ThresholdPercentStatisticValue(
            cell = RealtimeStatisticCell.ThresholdPercent(
                label = RealtimeStatisticCell.Label.VolumeRatio,
                value = -20.3,
            )
        )
    }
}
