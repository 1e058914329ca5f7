/*
 * Shows the regular-order tab of the pocket order screen: a commodity search field, a button that
 * switches to flash ordering, and quote and status fields below them. The public overload gets its
 * view model from Koin, collects its state and passes both on to a stateless private overload.
 * Taps become UI actions. handleUiAction logs an analytics event for each action and then sets the
 * matching UI request on the view model, so the private composables never touch the view model.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.application.pocket.tw.view.order.common.PocketOrderQuoteAndStatusField
import com.privovio.publicfeature.order.application.pocket.tw.view.order.common.PocketOrderSearchCommodity
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.component.PocketTransferFlashOrderButton
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiState
import com.privovio.publicfeature.order.ext.logPocketOrderOrderModeClicked
import com.privovio.publicfeature.order.ext.logPocketOrderSearchClicked
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 常規委託頁
 */
@Composable
internal fun PocketRegularOrderScreen(
    modifier: Modifier = Modifier,
    viewModel: PocketRegularOrderViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so the state updates only while the screen's lifecycle is
    // at least STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The callback is keyed on the view model, so it keeps the same instance across recompositions
    // until a different view model is passed in.
    PocketRegularOrderScreen(
        state = state,
        onAction = remember(viewModel) {
            { action ->
                handleUiAction(action, viewModel)
            }
        },
        modifier = modifier
    )
}

@Composable
private fun PocketRegularOrderScreen(
    state: PocketRegularOrderUiState,
    onAction: (PocketRegularOrderUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both wrapper lambdas are remembered against onAction, so the children get stable
        // callbacks while onAction stays the same.
        val onClickSearch: () -> Unit = remember(onAction) {
            {
                onAction(PocketRegularOrderUiAction.ClickSearchCommodity)
            }
        }
        val onTransferFlashOrder: () -> Unit = remember(onAction) {
            {
                onAction(PocketRegularOrderUiAction.ClickTransferFlashOrder)
            }
        }
        SearchCommodityAndTransferFlashOrder(
            commodity = state.commodity,
            onClickSearch = onClickSearch,
            onTransferFlashOrder = onTransferFlashOrder
        )
        // All four quote and status values come straight from state, with nothing derived here.
        PocketOrderQuoteAndStatusField(
            commodityOverview = state.commodityOverview,
            marginShortQuota = state.marginShortQuota,
            commodityFlag = state.commodityFlag,
            stockAlertStatus = state.stockAlertStatus
        )
    }
}

private fun handleUiAction(
    uiAction: PocketRegularOrderUiAction,
    viewModel: PocketRegularOrderViewModel
) {
    // The branches share one order: the analytics call runs first and the UI request is set
    // second.
    when (uiAction) {
        PocketRegularOrderUiAction.ClickSearchCommodity -> {
            // The search click is logged under the RegularOrder tab, which is the tab the user is
            // on.
            analyticsAdapter.logPocketOrderSearchClicked(
                tab = PocketOrder.Param.OrderModeTab.RegularOrder
            )
            viewModel.setUiRequest(PocketRegularOrderUiRequest.SearchCommodity)
        }
        PocketRegularOrderUiAction.ClickTransferFlashOrder -> {
            // This click is logged under the FlashOrder tab, which is the mode being switched to,
            // not the current one.
            analyticsAdapter.logPocketOrderOrderModeClicked(
                tab = PocketOrder.Param.OrderModeTab.FlashOrder
            )
            viewModel.setUiRequest(PocketRegularOrderUiRequest.TransferToFlashOrder)
        }
    }
}

@Composable
private fun SearchCommodityAndTransferFlashOrder(
    commodity: Commodity,
    onClickSearch: () -> Unit,
    onTransferFlashOrder: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The padding is uneven on purpose, 12 dp at start and top and 8 dp at end and bottom. The
    // children are 8 dp apart and centred vertically.
    Row(
        modifier = modifier.padding(
            start = 12.dp,
            top = 12.dp,
            end = 8.dp,
            bottom = 8.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the search field fill whatever width is left after the button takes its
        // own size.
        PocketOrderSearchCommodity(
            commodityId = commodity.id,
            commodityName = commodity.name,
            onClickSearch = onClickSearch,
            modifier = Modifier.weight(1f)
        )
        // The button has no weight, so it keeps its natural width at the end of the row.
        PocketTransferFlashOrderButton(
            onClick = onTransferFlashOrder,
        )
    }
}

@Preview
@Composable
private fun PocketRegularOrderScreenPreview() {
    PublicFeatureTheme {
    }
}

@Preview
@Composable
private fun PocketRegularOrderScreenEmptyPreview() {
    PublicFeatureTheme {
    }
}
