/*
 * Renders the inventory edit screen from one shared UI state, layering a main view and a snackbar
 * and adding a dialog. Each child gets part of the state and a callback that sends its action,
 * with the view model, to a matching handler. Reading the state's value here makes the children
 * recompose when it changes.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.edit.dialog.InventoryEditDialog
import com.privovio.publicfeature.feature.inventory.view.edit.snackbar.InventoryEditSnackbar
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

/**
 * 庫存編輯內容
 */
internal class InventoryEditScreenContent(
    private val uiState: State<InventoryEditUiState>,
    private val viewModel: InventoryEditViewModel
) {
    /**
     * Calling the instance as a function lets callers use it like a composable.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            InventoryEditMainView(
                uiState = uiState.value,
                onUiAction = { handleUiAction(it, viewModel) },
                modifier = Modifier.fillMaxSize()
            )

            // Placed after the main view, so it draws over it at the bottom centre of the padded
            // area.
            InventoryEditSnackbar(
                displaySnackbarType = uiState.value.displaySnackbarType,
                onUiAction = { handleSnackbarUiAction(it, viewModel) },
                modifier = Modifier.align(
                    Alignment.BottomCenter
                )
            )
        }

        // Outside the Box, so neither the padding nor the alignment applies to it.
        InventoryEditDialog(
            displayDialogType = uiState.value.displayDialogType,
            onDialogUiAction = { handleDialogUiAction(it, viewModel) }
        )
    }
}
