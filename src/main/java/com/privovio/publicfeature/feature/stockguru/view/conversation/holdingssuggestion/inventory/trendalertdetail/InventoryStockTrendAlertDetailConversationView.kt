/*
 * Renders one chat message in which an avatar image sits beside the detail of a stock trend alert
 * group, with a table of alert groups below. Each user tap is first logged through
 * analyticsAdapter and then passed to the caller as a StockGuruUiAction through
 * onStockGuruUiAction. The composable keeps no state of its own. The detail view and the table
 * both read the same appAuthorization from the response.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.trendalertdetail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailViewed
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionStockTagClicked
import com.privovio.publicfeature.feature.stockguru.extenstion.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.feature.stockguru.utils.getLogFrom
import com.privovio.publicfeature.feature.stockguru.utils.getLogType
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.detail.TrendAlertDetailView
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.TrendAlertTableField
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction

/**
 * The response supplies the authorization, the target group shown in the detail and the list shown
 * in the table. The caller's modifier applies only to the outer column.
 */
@Composable
internal fun InventoryStockTrendAlertDetailConversationView(
    response: ResponseType.InventoryHoldsSuggestionsMessage.TrendAlertGroupDetail,
    @DrawableRes stockGuruImage: Int,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // There is a 20dp vertical gap between the avatar row and the table.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Top alignment keeps the image pinned to the top when the detail view is taller than it.
        // The detail view takes weight 1f, so it fills the width left over after the image and the
        // 8dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            StockGuruImageField(
                stockGuruImage = stockGuruImage
            )

            // Tapping an alert logs a stock-tag click and then dispatches OnClickStockTrendAlert
            // with that alert. Tapping upgrade logs and then dispatches LaunchCivilianPurchase.
            // onShowFreeMemberContent only logs and sends no action.
            TrendAlertDetailView(
                appAuthorization = response.appAuthorization,
                trendAlertGroup = response.targetGroup,
                onClickTrendAlert = { alert: UiStockTrendAlert ->
                    analyticsAdapter.logInventoryStockGuruHoldingsSuggestionStockTagClicked()
                    onStockGuruUiAction(StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlert(alert))
                },
                onClickUpgradeAuthorization = {
                    analyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailClicked()
                    onStockGuruUiAction(StockGuruUiAction.InventoryStockGuru.LaunchCivilianPurchase)
                },
                onShowFreeMemberContent = {
                    analyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailViewed()
                },
                modifier = Modifier.weight(1f)
            )
        }

        // On a table tap, the log type comes from the authorization via getLogType and the log
        // source comes from the tapped StockTrendAlertType via getLogFrom. The same type is then
        // dispatched in OnClickStockTrendAlertTableItem.
        TrendAlertTableField(
            appAuthorization = response.appAuthorization,
            stockTrendAlertGroupList = response.stockTrendAlertGroupList,
            onClickTableItem = { type: StockTrendAlertType ->
                analyticsAdapter.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked(
                    type = response.appAuthorization.getLogType(),
                    from = type.getLogFrom()
                )
                onStockGuruUiAction(StockGuruUiAction.InventoryStockGuru.OnClickStockTrendAlertTableItem(type))
            },
            modifier = Modifier.fillMaxWidth()
        )
    }

    // Reports once that the whole content has been shown
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so recompositions and a new response do not call it again.
        // Only leaving and re-entering the composition restarts it.
        onShowFullContent()
    }
}
