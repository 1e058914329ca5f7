/*
 * Renders the no-image add bottom sheet as a title with only a close action, painted on the theme's
 * surfaceBackground1 colour.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun InventoryEditAddNoImageBottomSheetContent() {
    val background = LocalExtensionColorScheme.current.surfaceBackground1

    // Unlike the image variant, this title takes no uiState and only a close callback.
    InventoryEditAddNoImageTitle(
        { },
        modifier = Modifier
            .background(background)
    )
}
