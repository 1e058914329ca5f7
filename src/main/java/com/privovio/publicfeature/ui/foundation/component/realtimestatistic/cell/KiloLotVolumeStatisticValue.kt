/*
 * Renders a cell's volume in thousands as a formatted number with a "k" suffix. The text colour
 * and the UI test tag both come from the cell's label.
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

/**
 * 成交量(千張)數值
 *
 * @param cell [RealtimeStatisticCell.KiloLotVolume]
 * @param modifier [Modifier]
 */
@Composable
fun KiloLotVolumeStatisticValue(
    cell: RealtimeStatisticCell.KiloLotVolume,
    modifier: Modifier = Modifier
) {
    // The raw volume is divided by 1000.0 as a Double. The preview's 1,234,567 therefore becomes
    // 1234.567 before it is formatted with zero decimal places and a thousands separator, and the
    // "k" is appended after formatting.
    ValueText(
        text = cell.volume.div(1000.0).toNumberFormat(
            decimalPointPlaceholderCount = 0,
            isShowThousandsSign = true
        ) + "k",
        color = cell.label.volumeColor(),
        modifier = modifier.testTagWithResourceId(
            testTag = cell.label.toValueTestTag()
        )
    )
}

@Preview
@Composable
private fun KiloLotVolumeStatisticValuePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        KiloLotVolumeStatisticValue(RealtimeStatisticCell.KiloLotVolume(RealtimeStatisticCell.Label.TotalVolume, 1_234_567))
    }
}
