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
     * Collapsed case with one alert, an empty reason, a no-op onExpanse and the same dark
     * background as the title preview. Both previews use AppAuthorization.Civilian, so only that
     * authorization is rendered.
     */
    val lambda1: @Composable () -> Unit = {
        TrendAlertTableGroupView(
            authorization = AppAuthorization.Civilian,
            group = StockTrendAlertGroup(
                type = StockTrendAlertType.StrongObservation,
                isExpand = false,
                alerts = listOf(
                    UiStockTrendAlert(
                        code = "2330",
                        name = "台積電",
                        reason = "",
                    )
                )
            ),
            onExpanse = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }

    /**
     * Identical to lambda1 except that isExpand is true, so both states can be compared with the
     * same data.
     */
    val lambda2: @Composable () -> Unit = {
        TrendAlertTableGroupView(
            authorization = AppAuthorization.Civilian,
            group = StockTrendAlertGroup(
                type = StockTrendAlertType.StrongObservation,
                isExpand = true,
                alerts = listOf(
                    UiStockTrendAlert(
                        code = "2330",
                        name = "台積電",
                        reason = "",
                    )
                )
            ),
            onExpanse = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
        )
    }
}
