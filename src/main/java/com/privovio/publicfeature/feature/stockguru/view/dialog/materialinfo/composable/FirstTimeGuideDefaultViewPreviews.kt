/*
 * Renders FirstTimeGuideDefaultView in the IDE preview for CustomGroupStockGuru and for
 * InventoryStockGuru. Both previews use the same width and the same no-op callback, so only the
 * type differs between the two frames.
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
private fun CustomGroupPreview(
) {
    val type = StockGuruType.CustomGroupStockGuru
    // The fixed 300.dp width gives a stable frame, and the empty onSummaryViewed keeps the preview
    // inert.
    FirstTimeGuideDefaultView(
        stockGuruType = type,
        modifier = Modifier.width(300.dp),
        onSummaryViewed = {},
    )
}

/**
 * The setup matches the custom group preview, so any visual difference between the two frames
 * comes from stockGuruType alone.
 */
@Composable
@Preview
private fun InventoryPreview(
) {
    val type = StockGuruType.InventoryStockGuru
    FirstTimeGuideDefaultView(
        stockGuruType = type,
        modifier = Modifier.width(300.dp),
        onSummaryViewed = {},
    )
}
