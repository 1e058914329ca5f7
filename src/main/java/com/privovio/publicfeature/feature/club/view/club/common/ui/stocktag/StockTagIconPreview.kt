/*
 * Supplies a placeholder trend icon for a single StockTag.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable

/**
 * Unlike trendIconSlot it takes no index, which fits the trailingIcon parameter of StockTag in
 * removableStockTagPreview.
 */
internal val trendIcon: @Composable RowScope.() -> Unit = {
    Image(
        imageVector = Icons.Filled.Image,
        contentDescription = "Trend"
    )
}
