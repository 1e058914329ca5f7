/*
 * Builds the industrial-chain stock quote screen as a column with a fixed header row and a divider
 * on top, and below them either the scrolling stock rows or a loading message, depending on the
 * working state. Header clicks and stock clicks are not handled here; they are passed straight to
 * the caller's callbacks. The same header list drives both the header row and each stock row.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.StockRealtimeListHeadersView
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListHeader
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListSortedType
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockRealtimeData
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.dialog.CommonLoadingView
import com.privovio.publicfeature.ui.foundation.component.flashindicator.FlashingIndicator
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4C4C4C
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 產業鏈模式下的股票即時報價頁面
 *
 * @param stockRealtimeListHeaders 想呈現的欄位
 * @param realtimeDataList 即時報價的資料
 * @param sortedType 排序的方式
 * @param workingState 是否正在製作排行榜
 * @param onClickHeader 點擊標題中需要觸發的事件
 * @param onClickStock 點擊股票需要觸發的事件
 * @param modifier Modifier
 */
@Composable
fun IndustrialChainStockListView(
    stockRealtimeListHeaders: List<StockRealtimeListHeader>,
    realtimeDataList: List<IndustrialChainStockRealtimeData>,
    sortedType: StockRealtimeListSortedType,
    workingState: WorkingState,
    onClickHeader: (StockRealtimeListHeader) -> Unit,
    onClickStock: (IndustrialChainStockRealtimeData) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered outside the if/else, so the same scroll state object is handed back to the list
    // whenever the state returns to Loaded and the list is shown again.
    val listState: LazyListState = rememberLazyListState()

    Column(modifier = modifier) {
        // The header row has a fixed 33 dp height and gets the current sort type so it can show
        // how the list is sorted.
        StockRealtimeListHeadersView(
            modifier = Modifier
                .fillMaxWidth()
                .height(33.dp),
            stockRealtimeListHeaders = stockRealtimeListHeaders,
            sortedType = sortedType,
            onClickHeader = onClickHeader
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ColorFF363636
        )

        // Only Loaded shows the list. Every other state shows the loading view instead, even when
        // the data list already holds rows.
        if (workingState == WorkingState.Loaded) {
            // weight(1f) lets the list fill whatever height is left below the header row and its
            // divider.
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // No key lambda is given, so the list tracks rows by their position in
                // realtimeDataList, not by stock identity.
                items(
                    items = realtimeDataList
                ) { stockRealtimeData ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                    ) {
                        // Drawn before the item view inside the Box, so it sits underneath it. It
                        // is keyed on the row's whole data object, with a 300 ms duration.
                        FlashingIndicator(
                            key = stockRealtimeData,
                            modifier = Modifier.fillMaxSize(),
                            color = ColorFF4C4C4C,
                            durationMillis = 300
                        )
                        // Gets the same headers as the header row, so each row's columns match the
                        // header columns.
                        IndustrialChainStockItemView(
                            modifier = Modifier.fillMaxSize(),
                            realtimeData = stockRealtimeData,
                            stockRealtimeListHeaders = stockRealtimeListHeaders,
                            onClickStock = onClickStock
                        )
                    }

                    // Sits inside the item block, so every row, including the last, is followed by
                    // its own divider.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorFF363636
                    )
                }
            }
        } else {
            // Takes the same weighted space as the list, so switching states does not move the
            // header row.
            CommonLoadingView(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                message = "股票清單建構中請稍後...",
                backgroundColor = ColorFF252525
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun IndustrialChainStockBoardViewPreview() {
    PublicFeatureTheme {
        // Previews with Loading and empty lists, so only the header row and the loading view are
        // shown.
        IndustrialChainStockListView(
            modifier = Modifier.fillMaxWidth(),
            stockRealtimeListHeaders = listOf(),
            realtimeDataList = listOf(),
            sortedType = StockRealtimeListSortedType.None,
            workingState = WorkingState.Loading,
            onClickHeader = { },
            onClickStock = { }
        )
    }
}
