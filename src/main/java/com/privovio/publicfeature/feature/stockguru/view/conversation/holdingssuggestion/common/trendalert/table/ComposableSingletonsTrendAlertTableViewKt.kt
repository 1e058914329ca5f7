/*
 * Holds two composable lambdas. One draws VipTagView on its own. The other builds the same two
 * hardcoded trend-alert groups as the table-field object and renders TrendAlertTableView with them
 * under AppAuthorization.Civilian. All values are fixed, so the output is the same on every
 * composition.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert

/**
 * An internal object holding both lambdas. Each lambda is created once and shared by every
 * reference to it.
 */
internal object `ComposableSingletons$TrendAlertTableViewKt` {
    /**
     * Renders VipTagView with its default arguments and nothing around it.
     */
    internal val `lambda$-277399953`: @Composable () -> Unit = {
        VipTagView()
    }

    /**
     * The group data matches the table-field version: StrongObservation with limit false and
     * MidLongTermStable with limit true, each listing stocks 2330, 2308 and 2317. Unlike that
     * version, it passes a remembered no-op onClickTrendAlert instead of onClickUpgradeHint. It
     * also only fills the width, with no background colour, so whatever sits behind it shows
     * through.
     */
    internal val `lambda$1694167163`: @Composable () -> Unit = {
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
        TrendAlertTableView(
            authorizationState = appAuthorizationState,
            uiStockTrendAlertGroups = uiStockTrendAlertGroups,
            onClickTrendAlert = remember {
                {

                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
