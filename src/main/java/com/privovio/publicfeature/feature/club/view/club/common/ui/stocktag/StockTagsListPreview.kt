/*
 * Shows StockTags over five plain string labels, four long and one short, with a no-op click
 * handler.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.collections.listOf

internal val stockTagsListPreview = @Composable {
    val items = listOf(
        "台積電asdasdasdsadas",
        "元大台asdasdasdsad灣50",
        "國泰asdasdasdasdas金",
        "聯asdasdasda發科",
        "玉山金"
    )

    // The handler receives the clicked label's position in items, not the label text.
    val onClick = remember {
        { index : Int -> }
    }

    StockTags(
        items = items,
        onClick = onClick
    )
}
