/*
 * Shows an editable list of offset inventory records for the given brokers, backed by
 * InventoryOffsetStatementViewModel. The public composable collects the view model's UI state and
 * sends a fetch request whenever the broker list changes. It then draws a table, a snackbar and a
 * dialog, each chosen by a field of that state. Table edits arrive as UiAction values, which
 * handleUiAction maps one to one onto UiRequest values; snackbar and dialog callbacks send
 * requests directly. One-off results come separately on the view model's uiEvent flow: successes
 * are logged to analytics and errors become toasts.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvStockAnalysisRevViewed
import com.privovio.publicfeature.feature.analytics.extension.logInvStockRevDeleteSucceed
import com.privovio.publicfeature.feature.analytics.extension.logInvStockRevEditSucceed
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementDialogType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementSnackbarType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiAction
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiEvent
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiRequest
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiState
import com.privovio.publicfeature.feature.inventory.view.offset.statement.dialog.InventoryOffsetStatementDeleteDialog
import com.privovio.publicfeature.feature.inventory.view.offset.statement.snackbar.InventoryOffsetStatementDateErrorSnackbar
import com.privovio.publicfeature.feature.inventory.view.offset.statement.table.InventoryOffsetStatementTable
import com.privovio.publicfeature.ui.foundation.component.common.ErrorView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

/**
 * Public entry point; viewModel defaults to one supplied by Koin, so callers normally pass only
 * brokers and an optional modifier.
 */
@Composable
fun InventoryOffsetStatementScreen(
    brokers: List<InventoryBroker>,
    modifier: Modifier = Modifier,
    viewModel: InventoryOffsetStatementViewModel = koinViewModel()
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so state
    // can lag behind the view model while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the view is logged once each time this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        analyticsAdapter.logInvStockAnalysisRevViewed()
    }

    // Keyed on brokers: a list that differs by equality relaunches the effect and refetches, while
    // recompositions with an equal list send nothing.
    LaunchedEffect(brokers) {
        viewModel.setUiRequest(
            request = InventoryOffsetStatementUiRequest.FetchOffsetStatement(
                brokers = brokers
            )
        )
    }

    // The Box stacks the snackbar and dialog over the content; the snackbar sits at the bottom
    // center, 32 dp above the edge.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Calls the private overload that takes state, routing every table action through
        // handleUiAction to the view model.
        InventoryOffsetStatementScreen(
            state = state,
            onUiAction = { handleUiAction(it, viewModel) },
            modifier = Modifier
                .fillMaxSize()
                .background(color = ColorFF1E1E1E)
        )
        InventoryOffsetStatementSnackbar(
            type = state.snackbarType,
            model = viewModel,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
        )
        InventoryOffsetStatementDialog(
            type = state.dialogType,
            model = viewModel
        )
    }
    // Sits outside the Box because it draws nothing and only starts the event collector.
    HandleUiEvent(flow = viewModel.uiEvent)
}

@Composable
private fun InventoryOffsetStatementSnackbar(
    type: InventoryOffsetStatementSnackbarType,
    model: InventoryOffsetStatementViewModel,
    modifier: Modifier = Modifier
) {
    // The snackbar stays on screen for as long as state.snackbarType is DateError; dismissing it
    // only sends DismissSnackbar to the view model.
    when (type) {
        InventoryOffsetStatementSnackbarType.None -> {}
        InventoryOffsetStatementSnackbarType.DateError -> {
            InventoryOffsetStatementDateErrorSnackbar(
                onDismiss = {
                    model.setUiRequest(InventoryOffsetStatementUiRequest.DismissSnackbar)
                },
                modifier = modifier
            )
        }
    }
}

@Composable
private fun InventoryOffsetStatementDialog(
    type: InventoryOffsetStatementDialogType,
    model: InventoryOffsetStatementViewModel,
    modifier: Modifier = Modifier
) {
    // Delete carries the item chosen earlier; confirming sends DeleteOffsetStatementItem for that
    // item, and cancelling sends DismissDialog.
    when (type) {
        InventoryOffsetStatementDialogType.None -> {}
        is InventoryOffsetStatementDialogType.Delete -> {
            InventoryOffsetStatementDeleteDialog(
                onDelete = {
                    model.setUiRequest(InventoryOffsetStatementUiRequest.DeleteOffsetStatementItem(type.item))
                },
                onCancel = {
                    model.setUiRequest(InventoryOffsetStatementUiRequest.DismissDialog)
                }
            )
        }
    }
}

@Composable
private fun InventoryOffsetStatementScreen(
    state: InventoryOffsetStatementUiState,
    onUiAction: (InventoryOffsetStatementUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only Loaded shows the table; Idle draws nothing, and Error shows a generic ErrorView without
    // the error's details.
    return when (state.workingState) {
        WorkingState.Idle -> Unit
        WorkingState.Loading -> LoadingView(modifier = modifier)
        WorkingState.Loaded -> InventoryOffsetStatementView(
            state = state,
            onUiAction = onUiAction,
            modifier = modifier
        )

        is WorkingState.Error -> ErrorView(
            modifier = modifier
        )
    }
}

@Composable
private fun InventoryOffsetStatementView(
    state: InventoryOffsetStatementUiState,
    onUiAction: (InventoryOffsetStatementUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Created here and passed into the table so this composable can watch the table's scroll
    // position.
    val listState = rememberLazyListState()

    // The list can no longer scroll forward once its last item is visible
    val isLastItemVisibleState = !listState.canScrollForward

    // The key is a boolean recomputed on each recomposition, so the effect runs again only when
    // the flag flips. ScrolledToEnd is sent only on a change to true. If the items do not fill the
    // viewport, the list cannot scroll from the start, so a load-more request is sent immediately.
    // After more rows load, another request needs the flag to turn false and then true again.
    LaunchedEffect(isLastItemVisibleState) {
        if (isLastItemVisibleState) {
            onUiAction(InventoryOffsetStatementUiAction.ScrolledToEnd)
        }
    }

    // Each table callback wraps its arguments in the matching UiAction and passes it to onUiAction
    // unchanged.
    InventoryOffsetStatementTable(
        items = state.offsetStatementItems,
        onAverageBuyPriceChange = { item, averageBuyPrice ->
            onUiAction(
                InventoryOffsetStatementUiAction.AverageBuyPriceChange(
                    item,
                    averageBuyPrice
                )
            )
        },
        onAverageSellPriceChange = { item, averageSellPrice ->
            onUiAction(
                InventoryOffsetStatementUiAction.AverageSellPriceChange(
                    item,
                    averageSellPrice
                )
            )
        },
        onBuyDateChange = { item, buyDate ->
            onUiAction(
                InventoryOffsetStatementUiAction.BuyDateChange(
                    item = item,
                    buyDate = buyDate
                )
            )
        },
        onSellDateChange = { item, sellDate ->
            onUiAction(
                InventoryOffsetStatementUiAction.SellDateChange(
                    item = item,
                    sellDate = sellDate
                )
            )
        },
        onDeleteClick = { item ->
            onUiAction(InventoryOffsetStatementUiAction.DeleteClicked(item))
        },
        modifier = modifier,
        lazyListState = listState
    )
}

/**
 * Plain function, not composable, so it can be called from the lambdas above. Each action produces
 * exactly one request: ScrolledToEnd asks for the next page, and the four edit actions become the
 * matching Update requests with the same item and value. DeleteClicked only sends
 * TryDeleteOffsetStatementItem; the actual DeleteOffsetStatementItem request is sent from the
 * delete dialog's confirm callback.
 */
private fun handleUiAction(
    uiAction: InventoryOffsetStatementUiAction,
    viewModel: InventoryOffsetStatementViewModel
) {
    when (uiAction) {
        InventoryOffsetStatementUiAction.ScrolledToEnd -> {
            viewModel.setUiRequest(request = InventoryOffsetStatementUiRequest.LoadMoreOffsetStatements)
        }

        is InventoryOffsetStatementUiAction.AverageBuyPriceChange -> {
            viewModel.setUiRequest(
                request = InventoryOffsetStatementUiRequest.UpdateAverageBuyPrice(
                    uiAction.item,
                    uiAction.averageBuyPrice
                )
            )
        }

        is InventoryOffsetStatementUiAction.AverageSellPriceChange -> {
            viewModel.setUiRequest(
                request = InventoryOffsetStatementUiRequest.UpdateAverageSellPrice(
                    uiAction.item,
                    uiAction.averageSellPrice
                )
            )
        }

        is InventoryOffsetStatementUiAction.BuyDateChange -> {
            viewModel.setUiRequest(
                request = InventoryOffsetStatementUiRequest.UpdateBuyDate(
                    uiAction.item,
                    uiAction.buyDate
                )
            )
        }

        is InventoryOffsetStatementUiAction.SellDateChange -> {
            viewModel.setUiRequest(
                request = InventoryOffsetStatementUiRequest.UpdateSellDate(
                    uiAction.item,
                    uiAction.sellDate
                )
            )
        }

        is InventoryOffsetStatementUiAction.DeleteClicked -> {
            viewModel.setUiRequest(
                request = InventoryOffsetStatementUiRequest.TryDeleteOffsetStatementItem(
                    uiAction.item
                )
            )
        }
    }
}

@Composable
private fun HandleUiEvent(flow: SharedFlow<InventoryOffsetStatementUiEvent>) {
    // Read during composition; the effect below is keyed on Unit, so it keeps using the context
    // captured on first launch.
    val context = LocalContext.current

    // Keyed on Unit, so a single collector lives as long as this composable. Events emitted on the
    // SharedFlow while nothing collects are not seen here unless the flow replays them.
    LaunchedEffect(Unit) {
        // collectLatest would cancel an unfinished handler when a newer event arrives; these
        // handlers do not suspend, so each runs to completion.
        flow.collectLatest { event ->
            when (event) {
                InventoryOffsetStatementUiEvent.UpdateSuccess -> {
                    analyticsAdapter.logInvStockRevEditSucceed()
                }

                InventoryOffsetStatementUiEvent.DeleteSuccess -> {
                    analyticsAdapter.logInvStockRevDeleteSucceed()
                }

                is InventoryOffsetStatementUiEvent.Error -> {
                    // Falls back to a fixed message when the throwable carries no message.
                    context.toast(event.throwable.message ?: "未知的錯誤")
                }
            }
        }
    }
}

/**
 * Renders the full screen with an empty broker list, so the fetch request is sent with no brokers
 * and the view model comes from the default koinViewModel.
 */
@Preview
@Composable
private fun InventoryOffsetStatementScreenPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryOffsetStatementScreen(
            brokers = emptyList()
        )
    }
}

@Preview
@Composable
private fun InventoryOffsetStatementScreenErrorPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryOffsetStatementScreen(
            brokers = emptyList()
        )
    }
}
