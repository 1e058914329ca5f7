/*
 * Holds a single ready-made preview lambda that renders TrendAlertDetailItemView with one sample
 * alert. The view is drawn full width over a ColorFF333333 background so it can be seen as it
 * would appear in place.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * [com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail.TrendAlertDetailItemView] 的預覽用 Compose 函式，用於展示趨勢警示詳細資訊。
 *
 * ## 包含的函式：
 * - **trendAlertDetailItemView**: 單個股票趨勢警示的詳細內容
 *
 */
internal object ComposableSingletonsTrendAlertDetailItemView {

    val trendAlertDetailItemView: @Composable  () -> Unit = {
        TrendAlertDetailItemView(
            uiStockTrendAlert = UiStockTrendAlert(
                stockId = "2330",
                stockName = "台積電",
                description = "近期上漲動能強，適合短線操作。（受益於產品市場，具上漲勢頭）"
            ),
            onClickStock = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
