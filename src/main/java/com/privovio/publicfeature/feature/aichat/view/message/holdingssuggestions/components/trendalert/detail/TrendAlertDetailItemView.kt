/*
 * Renders one stock trend alert as a vertical stack: a stock name tag on top and the alert's
 * comment below it in white. Tapping the tag is forwarded to the caller's onClickTrendAlert. A
 * private preview builds a sample alert and shows it inside PublicFeatureTheme on a ColorFF333333
 * background.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun TrendAlertDetailItemView(
  stockTrendAlert: StockTrendAlertGroup.StockTrendAlert,
  onClickTrendAlert: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The caller's modifier goes on this Column. spacedBy(8.dp) adds 8 dp only between the tag and
  // the text, not before or after them.
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    // The tag has a fixed height of 28 dp. Clicks are handed to StockNameTagView through
    // onClickTag, so here only the tag reacts to taps and the comment text does not.
    StockNameTagView(
      stockId = stockTrendAlert.stockId,
      stockName = stockTrendAlert.stockName,
      onClickTag = onClickTrendAlert,
      modifier = Modifier
        .height(28.dp)
    )
    // The line height of 1.2 em scales with the font size. At size 16 each line is 1.2 × 16 = 19.2
    // of the same unit.
    Text(
      text = stockTrendAlert.comment,
      color = ColorFFFFFFFF,
      fontSize = 16.textDp,
      fontWeight = FontWeight.Medium,
      lineHeight = 1.2.em,
    )
  }
}

@Preview
@Composable
private fun TrendAlertDetailItemViewPreview() {
  PublicFeatureTheme(
    themeType = ThemeType.ChipK
  ) {
    // The third value is passed by position rather than by name.
    val stockTrendAlert = StockTrendAlertGroup.StockTrendAlert(
      stockId = "2330",
      stockName = "台積電",
      "近期上漲動能強，適合短線操作。"
    )
    // The preview passes an empty click handler, so taps do nothing here.
    TrendAlertDetailItemView(
      stockTrendAlert = stockTrendAlert,
      onClickTrendAlert = {},
      modifier = Modifier
        .fillMaxWidth()
        .background(ColorFF333333)
    )
  }
}
