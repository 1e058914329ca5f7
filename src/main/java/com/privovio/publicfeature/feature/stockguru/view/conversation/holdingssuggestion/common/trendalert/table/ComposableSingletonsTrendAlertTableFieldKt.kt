/*
 * Holds one composable lambda that builds a hardcoded list of two trend-alert groups and renders
 * TrendAlertTableField with them under AppAuthorization.Civilian. Nothing here reads outside
 * state, and every value is fixed, so each composition produces the same output. The field is
 * drawn at full width on a ColorFF252525 background, and its upgrade-hint callback does nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * An internal object whose only member is the lambda below. Because it is an object, the lambda is
 * created once and shared by every reference to it.
 */
internal object `ComposableSingletons$TrendAlertTableFieldKt` {
    /**
     * Both groups list the same three stocks, 2330, 2308 and 2317, in the same order. They differ
     * only in alert type and in limit, which is false for the first group and true for the second,
     * so both values of that flag reach TrendAlertTableField in one render. The group list is not
     * remembered, so it is rebuilt on each composition. The no-op upgrade callback is remembered,
     * so the same instance is kept across recompositions.
     */
    internal val `lambda$1548304457`: @Composable () -> Unit = {
        val appAuthorizationState = AppAuthorization.Civilian
        val uiStockTrendAlertGroups = listOf(
            StockTrendAlertGroup(
                stockTrendAlertType = StockTrendAlertType.StrongObservation,
                limit = false,
                uiStockTrendAlerts = listOf(
                    UiStockTrendAlert(
                        stockId = "2330",
                        stockName = "台積電",
                        comment = ""
                    ),
                    UiStockTrendAlert(
                        stockId = "2308",
                        stockName = "台達電",
                        comment = ""
                    ),
                    UiStockTrendAlert(
                        stockId = "2317",
                        stockName = "鴻海",
                        comment = ""
                    )
                )
            ),
            StockTrendAlertGroup(
                stockTrendAlertType = StockTrendAlertType.MidLongTermStable,
                limit = true,
                uiStockTrendAlerts = listOf(
                    UiStockTrendAlert(
                        stockId = "2330",
                        stockName = "台積電",
                        comment = ""
                    ),
                    UiStockTrendAlert(
                        stockId = "2308",
                        stockName = "台達電",
                        comment = ""
                    ),
                    UiStockTrendAlert(
                        stockId = "2317",
                        stockName = "鴻海",
                        comment = ""
                    )
                )
            )
        )
        TrendAlertTableField(
            authorizationState = appAuthorizationState,
            uiStockTrendAlertGroups = uiStockTrendAlertGroups,
            onClickUpgradeHint = remember {
                {

                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorFF252525
                )
        )
    }
}
