/*
 * Shows StockTags with five labels and trendIconSlot as trailing icon, so each tag ends with the
 * same image.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.collections.listOf

internal val stockTagsWithIconListPreview = @Composable {
    val items = listOf(
        "台積電asdasdasdsadas",
        "元大台asdasdasdsad灣50",
        "國泰金",
        "聯發科",
        "玉山金"
    )

    // Clicks report only an index into items and are discarded.
    val onClick = remember {
        { index : Int -> }
    }

    StockTags(
        items = items,
        trailingIcon = trendIconSlot,
        onClick = onClick
    )
}
