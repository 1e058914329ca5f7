package com.privovio.publicfeature.feature.search.view.component.tabrow

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab

// Shared composable lambdas showing the tab row with a fixed selection and a no-op selection handler.
internal object `ComposableSingletons$SearchCommodityContentTabRowKt` {

    /**
     * Tabs come from all, so this row follows whatever all returns, with Commodity
     * selected.
     */
    internal val `lambda$395550337`: @Composable () -> Unit = @Composable {
        SearchCommodityContentTabRow(selectedTab = SearchContentTab.Commodity, tabs = SearchContentTab.all, onTabSelected = { })
    }

    internal val `lambda$386793586`: @Composable () -> Unit = @Composable {
        // Fixed three-tab list in this order; the selected KolOpinion is one of the listed tabs.
        SearchCommodityContentTabRow(selectedTab = SearchContentTab.KolOpinion, tabs = listOf<SearchContentTab>(SearchContentTab.Commodity, SearchContentTab.KolOpinion, SearchContentTab.Forum), onTabSelected = { })
    }
}
