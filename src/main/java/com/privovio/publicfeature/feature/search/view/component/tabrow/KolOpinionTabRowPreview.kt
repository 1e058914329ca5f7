/*
 * Renders SearchCommodityContentTabRow with fixed sample arguments, so the tab row can be viewed
 * without any live search state.
 */
package com.privovio.publicfeature.feature.search.view.component.tabrow

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab

/**
 * [SearchCommodityContentTabRow] 的預覽 — 3 個 tab、預設選中 KOL 觀點。
 */
@Composable
fun KolOpinionTabRowPreview() {
    // The empty onTabSelected lambda discards clicks and selectedTab is a constant, so KolOpinion
    // is always the selection passed in.
    SearchCommodityContentTabRow(
        selectedTab = SearchContentTab.KolOpinion,
        tabs = listOf(
            SearchContentTab.Commodity,
            SearchContentTab.KolOpinion,
            SearchContentTab.Forum
        ),
        onTabSelected = {}
    )
}
