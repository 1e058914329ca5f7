package com.privovio.publicfeature.feature.inventory.view.common.popup

import androidx.compose.runtime.Composable

/** Holds the bubble hint content with a no-op click handler. */
object `ComposableSingletons$InventoryFeeNewFeatureBubbleHintKt` {
    /**
     * Held in an object, so every use shares this one lambda instance.
     */
    internal val `lambda$1448570698`: @Composable () -> Unit = {
        InventoryFeeNewFeatureBubbleHintContent(
            onClick = {},
        )
    }
}
