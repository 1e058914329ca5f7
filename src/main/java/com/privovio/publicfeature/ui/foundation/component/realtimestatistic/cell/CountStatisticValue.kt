/*
 * Renders a realtime statistic cell holding a count as plain text. Its color comes from the cell
 * label rather than a fixed theme color, and the same label gives its test tag.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
internal fun CountStatisticValue(
  cell: RealtimeStatisticCell.Count,
  modifier: Modifier = Modifier
) {
  // The count goes through toString, so no number formatting is applied to it.
  ValueText(
    text = cell.count.toString(),
    color = cell.label.countColor(),
    modifier = modifier.testTagWithResourceId(testTag = cell.label.toValueTestTag())
  )
}

@Preview
@Composable
private fun CountStatisticValuePreview() {
  PublicFeatureTheme(ThemeType.ChipK) {
    CountStatisticValue(
      cell = RealtimeStatisticCell.Count(RealtimeStatisticCell.Label.Inner, 12)
    )
  }
}
