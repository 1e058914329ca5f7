package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

object ComposableSingletonsTrendAlertDetailViewKt {
  /**
   * Preview of TrendAlertDetailView for a Civilian user, showing one StrongObservation group that
   * holds a single alert. The retry, detail-click and dismiss callbacks do nothing, and the view
   * fills the width on a ColorFF333333 background.
   */
  internal val previewContent: @Composable () -> Unit = {
      TrendAlertDetailView(appAuthorization = AppAuthorization.Civilian, trendAlertGroup = StockTrendAlertGroup(stockTrendAlertType = StockTrendAlertType.StrongObservation, trendAlertList = listOf(
            UiStockTrendAlert(
              stockId = "2330",
              stockName = "台積電",
              alertInfo = ""
            )
          )), onRetry = {
          }, onClickAlertDetail = {
          }, onDismissRequest = {
          }, modifier = Modifier.fillMaxWidth().background(color = ColorFF333333))
  }
}
