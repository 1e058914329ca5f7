package com.privovio.publicfeature.feature.stockguru.view.entry

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiEvent
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiRequest
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiState
import com.privovio.publicfeature.feature.stockguru.view.entry.data.param.StockGuruEntryParam

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * StockGuruEntry delegate
 */
interface StockGuruEntryModelDelegate {

    /**
     * Provide [CloseableCoroutineScope] for StockGuruEntry
     */
    val stockGuruEntryCoroutineScope: CloseableCoroutineScope

    /**
     * [StockGuruEntryUiState]
     */
    val stockGuruEntryUiState: StateFlow<StockGuruEntryUiState>

    /**
     * [StockGuruEntryUiEvent]
     */
    val stockGuruEntryUiEvent: SharedFlow<StockGuruEntryUiEvent>

    /**
     * Set [StockGuruEntryParam]
     *
     * @param param [StockGuruEntryParam]
     */
    fun initParam(param: StockGuruEntryParam)

    /**
     * Set [StockGuruEntryUiRequest]
     *
     * @param request [StockGuruEntryUiRequest]
     */
    fun setUiRequest(request: StockGuruEntryUiRequest)
}
