/*
 * Shows RemovableStockTags over the sample ForumStockTag list, with no-op handlers for tag clicks
 * and remove-icon clicks.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

internal val removableStockTagsPreview = @Composable {
    // Nothing disappears when a remove icon is tapped, because the handler ignores its argument
    // and items is not state.
    val items = getStockTags()

    val onClick = remember {
        { item: ForumStockTag -> }
    }

    val onRemoveIconClick = remember {
        { item : ForumStockTag -> }
    }

    RemovableStockTags(
        tags = items,
        onContentClick = onClick,
        onRemoveIconClick = onRemoveIconClick
    )
}
