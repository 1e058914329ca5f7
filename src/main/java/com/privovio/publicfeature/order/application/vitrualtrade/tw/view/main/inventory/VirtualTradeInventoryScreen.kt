/*
 * Renders the virtual-trade inventory tab in Compose. A public entry composable reads state from a
 * Koin-injected view model, refreshes it on every resume, and passes a plain state snapshot to a
 * private stateless overload. That overload shows either the loaded content or a loading
 * indicator, depending on refreshState. The content puts a summary row of totals above either an
 * empty placeholder or the sortable holdings table. Sort requests go back to viewModel.sort, other
 * table actions go straight to the caller's onAction, and view-model error events appear as short
 * toasts.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory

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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.data.VirtualTradeInventoryEvent
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.inventory.data.VirtualTradeInventoryUiState
import com.privovio.publicfeature.order.common.LifecycleEvent
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.order.feature.inventory.InventoryEmptyLayout
import com.privovio.publicfeature.order.feature.inventory.InventoryMainField
import com.privovio.publicfeature.order.feature.inventory.data.InventoryMainField
import com.privovio.publicfeature.order.feature.inventory.InventoryTable
import com.privovio.publicfeature.order.feature.inventory.data.InventoryItem
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortOption
import com.privovio.publicfeature.order.feature.inventory.data.InventorySortStrategy
import com.privovio.publicfeature.order.feature.inventory.data.InventoryUiAction
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DataLoadEvent
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.androidx.compose.koinViewModel
import java.math.BigDecimal

/**
 * Stateful entry point: onAction is forwarded untouched, and modifier reaches only the outermost
 * layout of whichever branch is drawn.
 */
@Composable
internal fun VirtualTradeInventoryScreen(
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: VirtualTradeInventoryViewModel = koinViewModel(),
) {
    // Reading state.value below subscribes this composable, so each new emission from the view
    // model triggers recomposition.
    val state = viewModel.state.collectAsState()

    // Only ON_RESUME reacts, so data reloads each time the screen returns to the foreground; all
    // other lifecycle events are ignored.
    LifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.refresh()
        }
    }

    // Error collection is set up alongside rendering, so toasts appear even when the content
    // branch draws nothing.
    HandleEvent(viewModel.event)

    VirtualTradeInventoryScreen(
        uiState = state.value,
        onSort = { nextStrategy ->
            viewModel.sort(nextStrategy)
        },
        onAction = onAction,
        modifier = modifier,
    )
}

/**
 * Stateless overload shared by the entry point and the previews; it holds no state and only
 * branches on uiState.
 */
@Composable
private fun VirtualTradeInventoryScreen(
    uiState: VirtualTradeInventoryUiState,
    onSort: (InventorySortOption) -> Unit,
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Any refreshState other than Loaded or Loading falls into the empty else branch and draws
    // nothing, so a failed load leaves the area blank while HandleEvent shows the toast.
    when (uiState.refreshState) {
        DataLoadEvent.Loaded -> {
            VirtualTradeInventoryContent(
                uiState = uiState,
                onSort = onSort,
                onAction = onAction,
                modifier = modifier
            )
        }
        DataLoadEvent.Loading -> {
            LoadingLayout(
                modifier = modifier
            )
        }
        else -> {}
    }
}

@Composable
private fun VirtualTradeInventoryContent(
    uiState: VirtualTradeInventoryUiState,
    onSort: (InventorySortOption) -> Unit,
    onAction: (InventoryUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The summary row is drawn even when there are no holdings, so the totals stay visible
        // above the empty placeholder.
        MainFieldContent(uiState.mainFieldItem)
        // An empty list selects the placeholder, which gets onAction but not onSort because there
        // is nothing to sort.
        if (uiState.tableItems.isEmpty()) {
            InventoryEmptyLayout(onAction)
        } else {
            InventoryTable(
                items = uiState.tableItems,
                sortStrategy = uiState.sortStrategy,
                onSort = onSort,
                onAction = onAction,
            )
        }
    }
}

/**
 * mainFieldItem may be null; each field then receives a null value, and InventoryMainField decides
 * how to draw it.
 */
@Composable
private fun MainFieldContent(
    mainFieldItem: VirtualTradeInventoryUiState.MainFieldItem?,
    modifier: Modifier = Modifier
) {
    // All three fields take weight 1f, so each gets an equal third of the row width that remains
    // after the two 4dp gaps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.order_color_252525))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        InventoryMainField(
            item = InventoryMainField.InventoryProfit,
            value = mainFieldItem?.totalProfit,
            modifier = Modifier.weight(weight = 1f)
        )

        InventoryMainField(
            item = InventoryMainField.Roi,
            value = mainFieldItem?.totalRoi,
            modifier = Modifier.weight(weight = 1f)
        )

        InventoryMainField(
            item = InventoryMainField.InventoryMarketValue,
            value = mainFieldItem?.totalMarketValue,
            modifier = Modifier.weight(weight = 1f)
        )
    }
}

/**
 * LaunchedEffect keyed on Unit starts collecting once when this enters composition and keeps the
 * first eventFlow instance; a different flow passed later would not be picked up.
 */
@Composable
private fun HandleEvent(eventFlow: SharedFlow<VirtualTradeInventoryEvent>) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // Non-Error events are dropped. collectLatest cancels a block that is still running when a
        // new event arrives, but show() does not suspend, so each error still produces its toast.
        // A fixed fallback text is used when the throwable has no message.
        eventFlow.filterIsInstance<VirtualTradeInventoryEvent.Error>()
            .collectLatest { event ->
                Toast.makeText(context, event.throwable.message ?: "發生錯誤，請稍後再試", Toast.LENGTH_SHORT).show()
            }
    }
}

@Preview
@Composable
private fun VirtualTradeInventoryScreenPreview() {
    // Sample holding for the preview only; its values are display data and need not be consistent
    // with one another.
    val item: InventoryItem = InventoryItem(
        order = 0,
        commodity = Commodity(
            id = "2330",
            name = "台積電",
            marketType = Commodity.MarketType.Tse.Stock,
        ),
        transactionType = TransactionType.CurrentStock,
        marketType = MarketType.Centralized,
        yesterdayVolume = 3000,
        volume = 3000,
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
        availableVolume = 3000
    )
    // The same item is repeated so the table renders with more than one row.
    val tableItems = listOf(item, item)
    val state = VirtualTradeInventoryUiState(
        refreshState = DataLoadEvent.Loaded,
        mainFieldItem = VirtualTradeInventoryUiState.MainFieldItem(
            totalProfit = BigDecimal("261539"),
            totalRoi = BigDecimal("12.84"),
            totalMarketValue = BigDecimal("2364950"),
        ),
        tableItems = tableItems,
        sortStrategy = InventorySortStrategy.Type.Descend,
    )
    // The VirtualTrade brokerage theme matches what this screen uses at runtime, so preview
    // colours look the same as in the app.
    OrderTheme(brokerage = Brokerage.VirtualTrade) {
        VirtualTradeInventoryScreen(
            uiState = state,
            onAction = { },
            onSort = { },
        )
    }
}

@Preview
@Composable
private fun VirtualTradeInventoryEmptyScreenPreview() {
    // A default MainFieldItem with an empty list exercises the summary-plus-empty-placeholder
    // path.
    val state = VirtualTradeInventoryUiState(
        refreshState = DataLoadEvent.Loaded,
        mainFieldItem = VirtualTradeInventoryUiState.MainFieldItem(),
        tableItems = emptyList(),
        sortStrategy = InventorySortStrategy.Type.Descend,
    )
    OrderTheme(brokerage = Brokerage.VirtualTrade) {
        VirtualTradeInventoryScreen(
            uiState = state,
            onAction = { },
            onSort = { },
        )
    }
}
