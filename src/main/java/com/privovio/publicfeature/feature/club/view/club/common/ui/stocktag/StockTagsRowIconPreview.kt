/*
 * Supplies a trailing icon slot for rows of StockTags.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable

/**
 * The Int argument is ignored, so every tag gets the same filled image icon described as Trend.
 */
internal val trendIconSlot: @Composable RowScope.(Int) -> Unit = {
    Image(
        imageVector = Icons.Filled.Image,
        contentDescription = "Trend"
    )
}
