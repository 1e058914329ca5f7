/*
 * Holds a preview lambda that renders InventoryEditSyncMainView with a state whose main loading
 * progress sits halfway, at 0.5f.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncUiState

internal val inventoryEditSyncMainViewPreview: @Composable () -> Unit = {
        InventoryEditSyncMainView(
            uiState = InventoryEditSyncUiState(
                mainLoadingProgress = 0.5f
            )
        )
    }
