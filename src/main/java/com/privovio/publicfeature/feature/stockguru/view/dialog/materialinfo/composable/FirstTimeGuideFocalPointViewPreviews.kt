/*
 * Previews FirstTimeGuideFocalPointView for CustomGroupStockGuru and InventoryStockGuru. The width
 * and the empty onClose stay identical, so the frames differ only by type.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

/**
 * Private top-level previews are scoped to their file, so these names can repeat the ones in the
 * sibling preview files without clashing.
 */
@Composable
@Preview
private fun CustomGroupPreview(
) {
    val type = StockGuruType.CustomGroupStockGuru
    FirstTimeGuideFocalPointView(
        stockGuruType = type,
        modifier = Modifier.width(300.dp),
        onClose = {},
    )
}

@Composable
@Preview
private fun InventoryPreview(
) {
    val type = StockGuruType.InventoryStockGuru
    FirstTimeGuideFocalPointView(
        stockGuruType = type,
        modifier = Modifier.width(300.dp),
        onClose = {},
    )
}
