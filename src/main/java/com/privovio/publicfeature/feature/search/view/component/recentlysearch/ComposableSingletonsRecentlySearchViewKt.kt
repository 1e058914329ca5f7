/*
 * Keeps two composable lambdas as fields of one object. The first draws RecentlySearchView with an
 * empty state and a click handler that does nothing. The second stacks two RecentlySearchItemView
 * rows with a divider between them, using sample symbols, names and market types.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchItem
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiState

/**
 * Each val in an object is created once, when the object is first used, so every read returns the
 * same lambda instance.
 */
@Suppress("unused")
internal object `ComposableSingletons$RecentlySearchViewKt` {

    //region RecentlySearchView
    val `lambda$1445912443`: @Composable () -> Unit = { // RecentlySearchView Preview
        RecentlySearchView(
            recentlySearchUiState = RecentlySearchUiState(emptyList()),
            onRecentlySearchItemClick = {}
        )
    }
    //endregion

    //region RecentlySearchItemView
    val `lambda$1557795945`: @Composable () -> Unit = { // RecentlySearchItemView Preview
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In this row the constructor gets four arguments, the last a positional true; both
            // handlers do nothing, so tapping the row or its clear action has no effect.
            RecentlySearchItemView(
                recentlySearchItem = RecentlySearchItem(
                    commoditySymbol = "2330",
                    commodityName = "台積電",
                    commodityMarketType = CommodityMarketType.Tse.Stock,
                    true
                ),
                onSelectedClick = {},
                onClearItemClick = {}
            )
            Divider()
            // This row passes a fifth positional boolean while the first row passes four
            // arguments, so RecentlySearchItem must accept that trailing value as optional. It
            // also differs from the first row in market type and in its flag values.
            RecentlySearchItemView(
                recentlySearchItem = RecentlySearchItem(
                    commoditySymbol = "6870",
                    commodityName = "興櫃股票",
                    commodityMarketType = CommodityMarketType.Emerging.Stock,
                    false,
                    false
                ),
                onSelectedClick = {},
                onClearItemClick = {}
            )
        }
    }
    //endregion
}
