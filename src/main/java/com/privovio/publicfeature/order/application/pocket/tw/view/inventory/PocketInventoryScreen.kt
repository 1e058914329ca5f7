/*
 * Shows a Pocket inventory screen driven by a view-model state flow. It renders a loading layout,
 * or a summary row followed by either an empty prompt or a sortable table. The public composable
 * collects the state and switches monitor subscription on at resume and off at pause or dispose.
 * It turns error events into toasts and wraps the sort and action callbacks so each logs an
 * analytics event before the request goes to the view model or the caller. The private overload
 * takes plain state and callbacks, which lets the previews render it without a view model.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.inventory

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketInventory
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data.PocketInventoryEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data.PocketInventoryUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.inventory.data.PocketInventoryUiState
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.order.ext.logPocketInventoryDetailClicked
import com.privovio.publicfeature.order.ext.logPocketInventoryGoToOrderClicked
import com.privovio.publicfeature.order.ext.logPocketInventoryGoToOrderViewed
import com.privovio.publicfeature.order.ext.logPocketInventoryOrderClicked
import com.privovio.publicfeature.order.ext.logPocketInventorySortClicked
import com.privovio.publicfeature.order.feature.inventory.InventoryEmptyLayout
import com.privovio.publicfeature.order.feature.inventory.InventoryMainField
import com.privovio.publicfeature.order.feature.inventory.data.InventoryMainField
import com.privovio.publicfeature.order.feature.inventory.InventoryTable
import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortOption
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortStrategy
import com.privovio.publicfeature.order.feature.inventory.data.InventoryUiAction
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import java.math.BigDecimal
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun PocketInventoryScreen(
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PocketInventoryViewModel = koinViewModel()
) {
    // Collection follows the lifecycle, so state updates are only gathered while the owner is at
    // least started.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The Unit key keeps recomposition from restarting this effect. The subscription turns on at
    // each resume and off at each pause or removal from composition, so it is active only while
    // the screen is resumed.
    LifecycleResumeEffect(key1 = Unit) {
        viewModel.setUiRequest(PocketInventoryUiRequest.SetSubscribeMonitorStatus(true))
        // Without this cleanup the monitor subscription would stay on after the screen is paused
        // or left.
        onPauseOrDispose {
            viewModel.setUiRequest(PocketInventoryUiRequest.SetSubscribeMonitorStatus(false))
        }
    }

    // Called once per composition of the public screen, so error events are collected alongside
    // the state.
    HandleEvent(flow = viewModel.event)

    PocketInventoryScreen(
        state = uiState,
        onSort = { option ->
            when (option) {
                // Each sort option maps to its own tab parameter. The analytics call runs before
                // the sort request, on every tap, even when the same option is tapped again.
                InventorySortOption.Type -> analyticsAdapter.logPocketInventorySortClicked(tab = PocketInventory.Param.SortTab.Type)
                InventorySortOption.StockId -> analyticsAdapter.logPocketInventorySortClicked(tab = PocketInventory.Param.SortTab.Stock)
            }
            viewModel.setUiRequest(PocketInventoryUiRequest.Sort(sortOption = option))
        },
        onAction = { action ->
            when (action) {
                is InventoryUiAction.RedirectInventoryOrder -> analyticsAdapter.logPocketInventoryOrderClicked()
                // RedirectOrder is matched by equality, while the other two actions are matched by
                // type. Every action is logged and then handed to the caller's onAction unchanged.
                InventoryUiAction.RedirectOrder -> analyticsAdapter.logPocketInventoryGoToOrderClicked()
                is InventoryUiAction.ViewDetail -> analyticsAdapter.logPocketInventoryDetailClicked()
            }
            onAction(action)
        },
        modifier = modifier
    )
}

@Composable
private fun PocketInventoryScreen(
    state: PocketInventoryUiState,
    onSort: (InventorySortOption) -> Unit,
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only Finished and Loading render anything. Any other working state leaves this area blank,
    // so failures show up only through the toast in HandleEvent.
    when (state.inventoryDataWorkingState) {
        WorkingState.Finished -> PocketInventoryContent(
            state = state,
            onSort = onSort,
            onAction = onAction,
            modifier = modifier
        )
        WorkingState.Loading -> LoadingLayout(modifier = modifier)
        else -> {}
    }
}

@Composable
private fun PocketInventoryContent(
    state: PocketInventoryUiState,
    onSort: (InventorySortOption) -> Unit,
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The summary row sits above both the empty layout and the table, so it shows even when
        // there are no holdings.
        MainFieldContent(item = state.mainFieldItem)

        if (state.tableItems.isEmpty()) {
            // Keyed on Unit, this logs once each time the empty branch enters composition. If the
            // table fills and later empties again, the effect re-enters and logs again.
            LaunchedEffect(key1 = Unit) {
                analyticsAdapter.logPocketInventoryGoToOrderViewed()
            }

            InventoryEmptyLayout(onAction = onAction)
        } else {
            // Sorting state is held outside the table. The table gets the current strategy and
            // reports taps through onSort, so the new order comes back through the state.
            InventoryTable(
                items = state.tableItems,
                sortStrategy = state.sortStrategy,
                onSort = onSort,
                onAction = onAction
            )
        }
    }
}

/**
 * A null item passes null to both fields, and InventoryMainField decides how to show a missing
 * value.
 */
@Composable
private fun MainFieldContent(item: PocketInventoryUiState.MainFieldItem?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.order_color_252525))
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both fields take weight 1f, so they split the row width equally after the 12dp gap.
        InventoryMainField(
            item = InventoryMainField.InventoryProfit,
            value = item?.totalProfit,
            modifier = Modifier.weight(1f)
        )
        InventoryMainField(
            item = InventoryMainField.InventoryMarketValue,
            value = item?.totalMarketValue,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun HandleEvent(flow: SharedFlow<PocketInventoryEvent>) {
    val context = LocalContext.current
    // The Unit key keeps one collector for as long as this composable stays in composition. Only
    // Error events are shown, and any other event type in the flow is ignored here.
    LaunchedEffect(key1 = Unit) {
        flow.filterIsInstance<PocketInventoryEvent.Error>()
            .collectLatest { event ->
                Toast.makeText(context, event.throwable.message ?: "發生錯誤，請稍後再試", Toast.LENGTH_SHORT).show()
            }
    }
}

@Preview
@Composable
private fun PocketInventoryScreenPreview() {
    // Sample holding for the preview. Its values are fixed and are not derived from one another.
    val item = InventoryItem(
        order = 0,
        commodity = Commodity(
            id = "2330",
            name = "台積電",
            marketType = Commodity.MarketType.Tse.Stock
        ),
        transactionType = TransactionType.CurrentStock,
        marketType = MarketType.Centralized,
        yesterdayVolume = 3_000,
        volume = 3_000,
        profit = BigDecimal("-1123"),
        averagePrice = BigDecimal("570.5"),
        marketPrice = BigDecimal("580.5"),
        marketValue = BigDecimal("2364590"),
        profitRate = BigDecimal("2.2"),
        balance = null,
        cost = null,
        boughtToady = 0L,
        soldToady = 0L,
        bidding = 0L,
        asking = 0L,
        canOrder = true,
        availableVolume = 3000L
    )
    // The same item appears twice so the table preview has more than one row.
    val tableItems = listOf(item, item)
    // A Finished state is needed here, because the private screen draws content only for Finished.
    val uiState = PocketInventoryUiState(
        inventoryDataWorkingState = WorkingState.Finished,
        mainFieldItem = PocketInventoryUiState.MainFieldItem(
            totalProfit = BigDecimal("261539"),
            totalMarketValue = BigDecimal("2364950")
        ),
        tableItems = tableItems,
        sortStrategy = InventorySortStrategy.Type.Descend
    )

    // The Pocket brokerage theme wraps the preview so the resource colours and styles resolve as
    // they do on the real screen.
    OrderTheme(brokerage = Brokerage.Pocket) {
        PocketInventoryScreen(
            state = uiState,
            onSort = {},
            onAction = {}
        )
    }
}

@Preview
@Composable
private fun PocketInventoryEmptyScreenPreview() {
    // The empty table list sends the content into the empty-layout branch. The default
    // MainFieldItem supplies whatever the summary fields show without data.
    val uiState = PocketInventoryUiState(
        inventoryDataWorkingState = WorkingState.Finished,
        mainFieldItem = PocketInventoryUiState.MainFieldItem(),
        tableItems = emptyList(),
        sortStrategy = InventorySortStrategy.Type.Descend
    )

    OrderTheme(brokerage = Brokerage.Pocket) {
        PocketInventoryScreen(
            state = uiState,
            onSort = {},
            onAction = {}
        )
    }
}
