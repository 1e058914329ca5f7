/*
 * Shows one StockTag with a fixed name and a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val stockTagPreview = @Composable {
    // remember keeps the same lambda instance across recompositions.
    val onClick = remember {
        {}
    }
    StockTag(
        name = "台積電",
        onClick = onClick
    )
}
