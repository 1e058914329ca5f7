/*
 * Shows a single StockTag, not a RemovableStockTag, with trendIcon as its trailing content and a
 * no-op click handler.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val removableStockTagPreview = @Composable {
    val onClick = remember {
        { }
    }
    StockTag(
        name = "台積電",
        trailingIcon = trendIcon,
        onClick = onClick
    )
}
