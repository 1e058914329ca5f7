/*
 * Renders the add step of the inventory edit bottom sheet as a title row over the theme's
 * surfaceBackground1 colour, fed a newly built default InventoryEditAddUiState.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun InventoryEditAddBottomSheetContent() {
    // Read from the composition local, so the colour follows the surrounding theme's extension
    // scheme.
    val background = LocalExtensionColorScheme.current.surfaceBackground1

    InventoryEditAddTitle(
        uiState = InventoryEditAddUiState(),
        onClick = { },
        onBackClick = { },
        modifier = Modifier
            .background(background)
    )
}
