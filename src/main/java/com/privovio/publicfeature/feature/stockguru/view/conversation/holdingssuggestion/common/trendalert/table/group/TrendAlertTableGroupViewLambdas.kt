/*
 * Provides two composable lambdas that draw the trend alert group view with the same fixed data:
 * civilian authorization, a single stock and a group click handler that does nothing. The only
 * difference between them is the group's hasClick flag. Because every other argument is
 * equal, any visible difference between the two comes from that flag alone.
 */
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

/**
 * Non-highlighted case. The click callback is empty, so tapping the group has no effect.
 */
internal val TrendAlertTableGroupViewLambdaNotHighlighted: @Composable () -> Unit = {
    TrendAlertTableGroupView(
        appAuthorization = AppAuthorization.Civilian,
        stockTrendAlertGroup = StockTrendAlertGroup(
            StockTrendAlertType.StrongObservation,
            hasClick = false,
            stockTrendAlertList = listOf(UiStockTrendAlert("2330", "台積電", "")),
        ),
        onClickGroup = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
    )
}

/**
 * Same arguments as the lambda above except that hasClick is true. Change both together, or
 * the comparison no longer isolates the flag.
 */
internal val TrendAlertTableGroupViewLambdaHighlighted: @Composable () -> Unit = {
    TrendAlertTableGroupView(
        appAuthorization = AppAuthorization.Civilian,
        stockTrendAlertGroup = StockTrendAlertGroup(
            StockTrendAlertType.StrongObservation,
            hasClick = true,
            stockTrendAlertList = listOf(UiStockTrendAlert("2330", "台積電", "")),
        ),
        onClickGroup = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
    )
}
