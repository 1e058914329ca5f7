/*
 * Holds a composable lambda that renders InventoryEditSyncMainView with a fixed sample uiState
 * built from 0.5f.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiState

internal val inventoryEditSyncMainViewPreviewContent: @Composable () -> Unit = {
    InventoryEditSyncMainView(
        uiState = InventoryEditSyncUiState(0.5f),
    )
}
