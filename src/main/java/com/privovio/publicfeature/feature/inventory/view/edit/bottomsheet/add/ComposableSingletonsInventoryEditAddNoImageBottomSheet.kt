package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object `ComposableSingletons$InventoryEditAddNoImageBottomSheetKt` {
    /**
     * Renders the no-image title with a no-op close callback, on surfaceBackground1 read from the
     * current extension color scheme.
     */
    internal val `lambda$-1641336920`: @Composable () -> Unit = {
        InventoryEditAddNoImageTitle(
            onClose = {},
            modifier = Modifier.background(
                color = LocalExtensionColorScheme.current.surfaceBackground1
            ),
        )
    }
}
