/*
 * Renders a percentage cell as formatted text followed by "%". The text always uses the primary
 * text colour, whatever the value, and the test tag comes from the cell's label.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * 百分比數值
 *
 * @param cell [RealtimeStatisticCell.Percent]
 * @param modifier [Modifier]
 */
@Composable
fun PercentStatisticValue(
    cell: RealtimeStatisticCell.Percent,
    modifier: Modifier = Modifier
) {
    // A null value skips both formatting and the "%" suffix and falls back to orDefault. A
    // non-null value is formatted with the cell's own decimal count, such as 0.1314 with one
    // decimal in the preview. The value is not scaled here, so the cell must already hold it in
    // the unit to display.
    val percentText = cell.value?.let {
        it.toNumberFormat(
            decimalPointPlaceholderCount = cell.decimalCount
        ) + "%"
    }.orDefault()
    ValueText(
        text = percentText,
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        modifier = modifier.testTagWithResourceId(
            testTag = cell.label.toValueTestTag()
        )
    )
}

@Preview
@Composable
private fun PercentStatisticValuePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PercentStatisticValue(RealtimeStatisticCell.Percent(RealtimeStatisticCell.Label.Amplitude, 0.1314, 1))
    }
}
