/*
 * Holds the whole state of the industrial chain stock list as one immutable value: its rows,
 * column headers, sort order and working state.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data

import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListHeader
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListSortedType
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * A fresh instance starts in Loading with no rows, the industrial chain board headers and
 * PriceChangedUpToDown sorting; as a data class it is updated through copy and compared on all
 * four fields.
 */
data class IndustrialChainStockListUiState(
    val industrialChainStockRealtimeDataList: List<IndustrialChainStockRealtimeData> = emptyList(),
    val stockRealtimeListHeaders: List<StockRealtimeListHeader> = StockRealtimeListHeader.getIndustrialChainBoardHeaders(),
    val sortedType: StockRealtimeListSortedType = StockRealtimeListSortedType.PriceChangedUpToDown,
    val workingState: WorkingState = WorkingState.Loading
)
