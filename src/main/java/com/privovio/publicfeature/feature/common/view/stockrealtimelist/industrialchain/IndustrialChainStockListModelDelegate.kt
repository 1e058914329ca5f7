package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListHeader
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockListUiEvent
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockListUiState
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockRealtimeData
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 股票即時報價清單，監聽股票報價、排序
 */
interface IndustrialChainStockListModelDelegate {
    /**
     * 股票即時報價清單狀態
     */
    val industrialChainStockListUiState: StateFlow<IndustrialChainStockListUiState>

    /**
     * 股票即時報價清單Event
     */
    val industrialChainStockListUiEvent: SharedFlow<IndustrialChainStockListUiEvent>

    /**
     * 股票報價監聽使用的CoroutineScope
     */
    val industrialChainStockListCoroutineScope: CloseableCoroutineScope

    /**
     * 初始化，拿到股票碼開始監聽報價
     *
     * @param stockIds 股票清單
     */
    fun initStockList(stockIds: List<String>)

    /**
     * 股票即時報價清單header點擊 event
     *
     * @param header recyclerView header
     */
    fun onClickHeader(header: StockRealtimeListHeader)

    /**
     * 股票即時報價清單stock點擊 event
     *
     * @param stock recyclerView stock
     */
    fun onClickStock(stock: IndustrialChainStockRealtimeData)

    /**
     * 取消報價監聽
     */
    fun cancelStockList()
}
