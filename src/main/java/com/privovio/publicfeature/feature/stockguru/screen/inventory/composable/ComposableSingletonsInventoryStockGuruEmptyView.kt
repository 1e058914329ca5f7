/*
 * Holds a composable lambda that renders the empty inventory view at full size on a fixed theme
 * background color.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

internal val `lambda-1`: @Composable() () -> Unit = @Composable {
    // The broker-import callback is empty, so tapping import in this rendering does nothing.
    InventoryStockGuruEmptyView(
        onImportBrokerClick = {

        },
        modifier = Modifier
            .fillMaxSize()
            .background(ColorFF252525)
    )
}
