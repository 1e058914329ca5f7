package com.privovio.publicfeature.feature.stockguru.screen.inventory

import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus
import com.privovio.publicfeature.feature.stockguru.screen.inventory.data.InventoryStockGuruUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 獲取庫存建議的服務端資料狀態
 */
val Flow<InventoryStockGuruUiState>.holdingsSuggestionStatus: Flow<HoldingsSuggestionsStatus?>
    get() = this.map { it.holdingsSuggestionState.status }
