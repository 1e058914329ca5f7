/*
 * Holds one composable lambda that draws the add sheet's title from a default, freshly built
 * state. The lambda is stored as a property of an object, so it is created once and then reused.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Renders the title with a default InventoryEditAddUiState and no-op back and send callbacks, on
 * surfaceBackground1 read from LocalExtensionColorScheme.
 */
internal object `ComposableSingletons$InventoryEditAddBottomSheetKt` {
    /**
     * LocalExtensionColorScheme.current is read each time the lambda runs, so the background
     * follows the scheme provided at the call site.
     */
    internal val `lambda$-1304823362`: @Composable () -> Unit = {
        InventoryEditAddTitle(
            uiState = InventoryEditAddUiState(),
            onBackClick = {},
            onSendRequest = {},
            modifier =
                androidx.compose.ui.Modifier
                    .background(
                        color = LocalExtensionColorScheme.current.surfaceBackground1
                    ),
        )
    }
}
