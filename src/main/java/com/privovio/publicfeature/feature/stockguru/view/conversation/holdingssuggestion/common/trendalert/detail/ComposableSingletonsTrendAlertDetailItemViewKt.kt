package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

object ComposableSingletonsTrendAlertDetailItemViewKt {
  /**
   * Preview content for TrendAlertDetailItemView with one sample alert. The click callback does
   * nothing, and the item fills the width on a ColorFF333333 background.
   */
  internal val previewContent: @Composable () -> Unit = {
      TrendAlertDetailItemView(alert = UiStockTrendAlert(
          stockId = "2330",
          stockName = "台積電",
          alertInfo = "近期上漲動能強，適合短線操作。（受益於產品市場，具上漲勢頭）"
        ), onClickAlertDetail = {
          }, modifier = Modifier.fillMaxWidth().background(color = ColorFF333333))
  }
}
