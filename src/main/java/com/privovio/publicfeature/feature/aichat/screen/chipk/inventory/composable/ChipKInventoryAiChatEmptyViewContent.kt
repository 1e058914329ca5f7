/*
 * Previews the empty-state view at full size on a dark background, passing an import callback that
 * does nothing.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * With showBackground false, the background modifier gives the only backdrop in the preview.
 */
@Preview(showBackground = false)
@Composable
private fun ChipKInventoryAiChatEmptyViewContent() {
    ChipKInventoryAiChatEmptyView(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorFF252525),
        onImportInventory = {}
    )
}
