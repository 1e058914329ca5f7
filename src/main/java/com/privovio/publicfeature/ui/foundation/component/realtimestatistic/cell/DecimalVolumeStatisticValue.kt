/*
 * Renders a realtime statistic cell holding a volume. The volume is formatted with zero decimal
 * placeholders and passed to ValueText in the primary text color, with a test tag built from the
 * label.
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

@Composable
internal fun DecimalVolumeStatisticValue(
  cell: RealtimeStatisticCell.DecimalVolume,
  modifier: Modifier = Modifier
) {
  // The volume is not scaled, unlike in the amount cell. If it is null, the safe call skips
  // formatting and orDefault supplies the text.
  val volumeText = cell.volume?.toNumberFormat(decimalPointPlaceholderCount = 0).orDefault()
  ValueText(
    text = volumeText,
    color = LocalExtensionColorScheme.current.textAndIconPrimary,
    modifier = modifier.testTagWithResourceId(testTag = cell.label.toValueTestTag())
  )
}

@Preview
@Composable
private fun DecimalVolumeStatisticValuePreview() {
  PublicFeatureTheme(ThemeType.ChipK) {
    // The fraction of 1234.5 is not shown, and toNumberFormat alone decides how it is dropped.
    DecimalVolumeStatisticValue(
      cell = RealtimeStatisticCell.DecimalVolume(RealtimeStatisticCell.Label.TotalVolume, 1234.5)
    )
  }
}
