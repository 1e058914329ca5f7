/*
 * Shows a live list of industrial-chain stocks and passes user actions to a model delegate. The
 * list load starts from the params' stock ids and is cancelled when the screen leaves composition
 * or the params change. The list is drawn only once the delegate's state is Loaded, with a loading
 * screen shown until then. Header and stock taps go back to the model, and any navigation event it
 * emits is turned into a StockRealtimeBoardInputData for the caller's callback.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.model.manager.stockrealtimeobard.data.StockRealtimeBoardInputData
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockListUiEvent
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockParams
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.view.IndustrialChainStockListView
import com.privovio.publicfeature.ui.foundation.component.common.LoadingScreen
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.flow.collectLatest

@Composable
fun IndustrialChainStockListViewComponent(
    params: IndustrialChainStockParams,
    model: IndustrialChainStockListModelDelegate,
    onClickStockItem: (StockRealtimeBoardInputData) -> Unit,
    modifier: Modifier = Modifier
) {
    // Collection follows the lifecycle, so state updates are not observed while the host is below
    // its minimum active state.
    val state = model.industrialChainStockListUiState.collectAsStateWithLifecycle()

    /**
     * 初始化資料
     */
    DisposableEffect(params) {
        // Because the effect is keyed on params, a new params value first runs onDispose, which
        // cancels the old list, and then starts a new load with the new stockIds.
        model.initStockList(
            stockIds = params.stockIds
        )
        onDispose {
            model.cancelStockList()
        }
    }

    // Every state other than Loaded shows the loading screen, so the list view is never drawn with
    // partial data.
    if (state.value.workingState == WorkingState.Loaded) {
        val stockRealtimeListHeaders = state.value.stockRealtimeListHeaders
        val industrialChainStockRealtimeDataList = state.value.industrialChainStockRealtimeDataList
        val sortedType = state.value.sortedType
        // Inside this branch the value passed on is always Loaded.
        val workingState = state.value.workingState
        IndustrialChainStockListView(
            stockRealtimeListHeaders = stockRealtimeListHeaders,
            realtimeDataList = industrialChainStockRealtimeDataList,
            sortedType = sortedType,
            workingState = workingState,
            onClickHeader = {
                model.onClickHeader(it)
            },
            onClickStock = {
                model.onClickStock(it)
            },
            modifier = modifier
        )
    } else {
        LoadingScreen(
            text = "股票清單建構中..."
        )
    }

    /**
     * Event
     */
    StockRealtimeBoardEvent(
        model = model,
        onClickStockItem = onClickStockItem
    )
}

@Composable
private fun StockRealtimeBoardEvent(
    model: IndustrialChainStockListModelDelegate,
    onClickStockItem: (StockRealtimeBoardInputData) -> Unit
) {
    // With a Unit key, the collector starts once per entry into composition and keeps the model
    // and callback it captured at launch.
    LaunchedEffect(key1 = Unit, block = {
        model.industrialChainStockListUiEvent.collectLatest {
            // Only the link event is handled, and each one becomes a single onClickStockItem call.
            when (it) {
                is IndustrialChainStockListUiEvent.LinkToIndustrialChainStockPage -> {
                    // The event's selectedIndex is passed on as selectedIndex, marking the chosen entry
                    // within stockIds and stockNames.
                    onClickStockItem(
                        StockRealtimeBoardInputData(
                            stockIds = it.stockIds,
                            stockNames = it.stockNames,
                            selectedIndex = it.selectedIndex
                        )
                    )
                }
            }
        }
    })
}
