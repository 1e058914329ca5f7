package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

// Preview content for TrendAlertTableGroupView, collapsed and expanded.
internal object ComposableSingletonsTrendAlertTableGroupViewKt {
    /**
     * Collapsed case with one alert, an empty comment, a no-op onClickGroup and the same dark
     * background as the title preview. Both previews use AppAuthorization.Civilian, so only that
     * authorization is rendered.
     */
    val lambda1: @Composable () -> Unit = {
        TrendAlertTableGroupView(
            appAuthorization = AppAuthorization.Civilian,
            stockTrendAlertGroup = StockTrendAlertGroup(
                type = StockTrendAlertType.StrongObservation,
                hasClick = false,
                stockTrendAlertList = listOf(
                    UiStockTrendAlert(
                        stockId = "2330",
                        stockName = "台積電",
                        comment = "",
                    )
                )
            ),
            onClickGroup = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }

    /**
     * Identical to lambda1 except that hasClick is true, so both states can be compared with the
     * same data.
     */
    val lambda2: @Composable () -> Unit = {
        TrendAlertTableGroupView(
            appAuthorization = AppAuthorization.Civilian,
            stockTrendAlertGroup = StockTrendAlertGroup(
                type = StockTrendAlertType.StrongObservation,
                hasClick = true,
                stockTrendAlertList = listOf(
                    UiStockTrendAlert(
                        stockId = "2330",
                        stockName = "台積電",
                        comment = "",
                    )
                )
            ),
            onClickGroup = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
