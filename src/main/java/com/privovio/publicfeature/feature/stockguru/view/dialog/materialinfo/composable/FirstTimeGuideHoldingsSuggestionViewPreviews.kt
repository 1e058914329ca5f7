/*
 * Previews FirstTimeGuideHoldingsSuggestionView for InventoryStockGuru alone, at 300.dp wide, with
 * an empty onClose so that closing does nothing in the preview.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

@Composable
@Preview
private fun InventoryPreview(
) {
    val type = StockGuruType.InventoryStockGuru
    FirstTimeGuideHoldingsSuggestionView(
        stockGuruType = type,
        modifier = Modifier.width(300.dp),
        onClose = {},
    )
}
