/*
 * Holds a preview lambda that renders TrendAlertDetailView for the Civilian authorization. The
 * view shows a StrongObservation group containing one alert, drawn full width over a ColorFF333333
 * background. Other authorizations and alert types would need their own lambdas.
 */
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

/**
 * [com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail.TrendAlertDetailView] 的預覽用 Compose 函式，用於展示趨勢警示詳細資訊。
 *
 * ## 包含的函式：
 * - **trendAlertDetailView**: 包含多個股票趨勢警示的詳細資料結構
 *
 */
internal object ComposableSingletonsTrendAlertDetailView {

    /**
     * All three callbacks (onClickTrendAlert, onClickUpgradeAuthorization and
     * onShowFreeMemberContent) are no-ops, so taps in the preview change nothing. The group's list
     * holds a single UiStockTrendAlert, which shows the one-item case rather than a longer list.
     */
    val trendAlertDetailView: @Composable  () -> Unit = {
        TrendAlertDetailView(
            appAuthorization = AppAuthorization.Civilian,
            trendAlertGroup = StockTrendAlertGroup(
                type = StockTrendAlertType.StrongObservation,
                stockTrendAlertList = listOf(
                    UiStockTrendAlert(
                        stockId = "2330",
                        stockName = "台積電",
                        comment = ""
                    )
                )
            ),
            onClickTrendAlert = {},
            onClickUpgradeAuthorization = {},
            onShowFreeMemberContent = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
