/*
 * Renders a realtime statistic cell holding a large amount. The raw value is scaled down,
 * formatted, and passed to ValueText in the primary text color, with a test tag built from the
 * cell's label. A preview shows the cell in the ChipK theme.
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
 * If the cell value is null, the safe calls skip both the division and the formatting, so
 * orDefault alone supplies the text.
 */
@Composable
internal fun BillionAmountStatisticValue(
  cell: RealtimeStatisticCell.BillionAmount,
  modifier: Modifier = Modifier
) {
  // Shown in units of 100 million
  val amountText: String = cell.value
  ?.div(100_000_000.0)
  ?.toNumberFormat(decimalPointPlaceholderCount = 1)
  .orDefault()
  ValueText(
    text = amountText,
    color = LocalExtensionColorScheme.current.textAndIconPrimary,
    modifier = modifier.testTagWithResourceId(testTag = cell.label.toValueTestTag())
  )
}

@Preview
@Composable
private fun BillionAmountStatisticValuePreview() {
  // In this preview, 2.5E10 divides to 250.0 and is then formatted with one decimal placeholder.
  PublicFeatureTheme(ThemeType.ChipK) {
    BillionAmountStatisticValue(
      cell = RealtimeStatisticCell.BillionAmount(RealtimeStatisticCell.Label.TotalVolume, 2.5E10)
    )
  }
}
