package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 從 InventoryEditUiState 轉換為 List<InventoryEditItem>
 */
class ProfitOrLossBubbleHintFlow(
    private val flow: Flow<InventoryEditUiState>
) : Flow<List<InventoryEditItem>> by flow.map(transform = { it.editItems })
