/*
 * Shows one RemovableStockTag with a fixed name, where both the tag and its remove icon have no-op
 * handlers.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val stockTagWithRemovePreview = @Composable {
    val onClick = remember {
        {}
    }
    // Each handler is remembered on its own, so neither lambda is recreated on recomposition.
    val onRemoveIconClick = remember {
        {}
    }
    RemovableStockTag(
        name = "台積電",
        onContentClick = onClick,
        onRemoveIconClick = onRemoveIconClick
    )
}
