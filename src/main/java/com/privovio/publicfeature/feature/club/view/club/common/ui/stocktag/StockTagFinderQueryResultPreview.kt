/*
 * Renders one query result row for the first sample stock tag.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.runtime.Composable

internal val stockTagFinderQueryResultPreview = @Composable {
    // getStockTags() must return at least one tag, or index 0 throws.
    QueryResultItem(
        item = getStockTags()[0]
    )
}
