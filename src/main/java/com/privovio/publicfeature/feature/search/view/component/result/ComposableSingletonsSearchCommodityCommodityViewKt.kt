/*
 * Supplies four composable lambdas that render commodity search results from fixed data. Three
 * build a SearchCommodityCommodityUiState and pass it to SearchCommodityCommodityView, one for
 * each list status: Collapsed, Expanded and None. The fourth lays out single item rows in a
 * Column. Each lambda builds its list afresh with buildList on every composition, so nothing is
 * shared between them and no call order is needed. Every callback passed is an empty lambda, so
 * taps in these renders change nothing.
 */
package com.privovio.publicfeature.feature.search.view.component.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityListStatus
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState

/**
 * Preview content for the commodity search result list and its items.
 */
@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$SearchCommodityCommodityViewKt` {

    // Collapsed list of seven listed stocks
    internal val `lambda$-1535120119`: @Composable () -> Unit = {
        SearchCommodityCommodityView(
            SearchCommodityCommodityUiState(
                buildList {
                    // Seven Tse stock entries share identical trailing arguments, so rows differ
                    // only by code and name. The string "23" given to the view below occurs in
                    // codes 2330, 2317, 2303 and 2308 but not in the other three.
                    add(SearchCommodityCommodityItem("2330", "台積電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2454", "聯發科", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2317", "鴻海", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2412", "中華電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2882", "國泰金", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2303", "聯電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2308", "台達電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                },
                SearchCommodityCommodityListStatus.Collapsed
            ),
            "23",
            {}
        )
    }

    // Expanded list including an emerging-market stock
    internal val `lambda$-1756504222`: @Composable () -> Unit = {
        SearchCommodityCommodityView(
            SearchCommodityCommodityUiState(
                buildList {
                    // These are the same seven stocks as the collapsed case plus three more Tse
                    // entries, so the Expanded status has more rows than the collapsed list to
                    // show.
                    add(SearchCommodityCommodityItem("2330", "台積電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2454", "聯發科", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2317", "鴻海", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2412", "中華電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2882", "國泰金", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2303", "聯電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2308", "台達電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2891", "中信金", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2881", "富邦金", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2886", "兆豐金", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    // This is the only entry here that uses the eight-argument form and the
                    // Emerging market type. Its seventh argument is false where every Tse entry
                    // passes true, giving the list one row that differs from the rest.
                    add(
                        SearchCommodityCommodityItem(
                            "1260", "富味鄉", CommodityMarketType.Emerging.Stock, 0, true, 90, false, false
                        )
                    )
                },
                SearchCommodityCommodityListStatus.Expanded
            ),
            "23",
            {}
        )
    }

    // Short list without expand/collapse control
    internal val `lambda$537324593`: @Composable () -> Unit = {
        SearchCommodityCommodityView(
            SearchCommodityCommodityUiState(
                buildList {
                    // This list has three entries only and is paired with the None status below.
                    add(SearchCommodityCommodityItem("2330", "台積電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2303", "聯電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                    add(SearchCommodityCommodityItem("2308", "台達電", CommodityMarketType.Tse.Stock, 0, true, 90, true))
                },
                SearchCommodityCommodityListStatus.None
            ),
            "23",
            {}
        )
    }

    // Single items separated by dividers
    internal val `lambda$682623607`: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With four arguments, this call resolves to the item composable rather than to the
            // imported data class. The inner call is the data constructor that builds the row's
            // data. The two empty lambdas mean both callbacks do nothing.
            SearchCommodityCommodityItem(
                SearchCommodityCommodityItem("2330", "台積電", CommodityMarketType.Tse.Stock, 0, true, 90, true),
                "23",
                {},
                {}
            )
            // Divider draws a line between rows, since the Column with Arrangement.Top adds no
            // spacing or separators of its own.
            Divider()
            // The string "發" occurs in this item's name 聯發科, just as "23" occurs in code 2330
            // above.
            SearchCommodityCommodityItem(
                SearchCommodityCommodityItem("2454", "聯發科", CommodityMarketType.Tse.Stock, 0, true, 90, true),
                "發",
                {},
                {}
            )
            Divider()
            // Unlike the emerging entry in the expanded list, this one passes false and 10 as its
            // fifth and sixth arguments. The string "6" occurs in its code 1260.
            SearchCommodityCommodityItem(
                SearchCommodityCommodityItem(
                    "1260", "富味鄉", CommodityMarketType.Emerging.Stock, 0, false, 10, false, false
                ),
                "6",
                {},
                {}
            )
        }
    }
}
