/*
 * Renders SearchCommodityContentTabRow with the whole SearchContentTab.all list and a fixed
 * selection.
 */
package com.privovio.publicfeature.feature.search.view.component.tabrow

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab

/**
 * [SearchCommodityContentTabRow] 的預覽 — 所有 tab，預設選中個股。
 */
@Composable
fun AllTabsTabRowPreview() {
    // Clicks are discarded, so Commodity stays the passed selection.
    SearchCommodityContentTabRow(
        selectedTab = SearchContentTab.Commodity,
        tabs = SearchContentTab.all,
        onTabSelected = {}
    )
}
