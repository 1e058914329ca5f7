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
    // Volume is divided by 1000.0 so the number is shown in thousands with a "k" suffix and no
    // decimals. For example, 1_234_567 becomes 1234.567 before formatting. Color comes from the
    // label, not from the size of the volume.
    ValueText(
        text = cell.volume.div(1000.0).toNumberFormat(
            decimalCount = 0,
            withSymbol = true
        ) + "k",
        color = volumeColor(labelKey = cell.label),
        modifier = modifier.testTagWithResourceId(
            tag = toValueTestTag(cell.label)
        )
    )
}

@Preview
@Composable
private fun KiloLotVolumeStatisticValuePreview() {
    PublicFeatureTheme(theme = ThemeType.ChipK) {
        KiloLotVolumeStatisticValue(RealtimeStatisticCell.KiloLotVolume(KiloLotVolumeLabel, 1_234_567, 3))
    }
}
