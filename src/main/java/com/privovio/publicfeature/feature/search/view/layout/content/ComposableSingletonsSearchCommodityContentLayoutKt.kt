/*
 * Holds composable lambdas that are built once and shared: three list-item bodies and five preview
 * scenes for SearchCommodityContentLayout. The item bodies draw the commodity divider or a
 * full-width LoadingView at one of two minimum heights. Each preview renders the layout with its
 * own mix of working state, commodity list, collapse status and filter count text, so the screen's
 * states can be viewed side by side. Every field wraps its block in composableLambdaInstance with
 * its own integer key and false as the second argument. No field reads or writes state shared with
 * another field, so they can be read in any order.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityListStatus
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.ui.foundation.component.common.LoadingView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * Shared composable lambdas for the list items and previews of SearchCommodityContentLayout.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$SearchCommodityContentLayoutKt` {
    /**
     * List-item body that draws only SearchCommodityContentDivider. Because the lambda is stored
     * in a val on a singleton object, code that reads this field gets the same instance each time
     * instead of a new lambda per composition.
     */
    val `lambda$933624431`: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            933624431,
            false,
            @Composable fun LazyItemScope.() {
                SearchCommodityContentDivider()
            }
        ) as @Composable LazyItemScope.() -> Unit

    /**
     * Loading placeholder for a lazy list slot. It matches the field below in every respect except
     * the minimum height: 100.dp here and 300.dp there.
     */
    val `lambda$-1828843190`: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            -1828843190,
            false,
            @Composable fun LazyItemScope.() {
                // fillMaxWidth makes the spinner area span the row. heightIn(min = 100.dp) keeps
                // the slot at least 100dp tall but lets it grow if LoadingView needs more room.
                LoadingView(modifier = Modifier.fillMaxWidth().heightIn(min = 100.dp))
            }
        ) as @Composable LazyItemScope.() -> Unit

    /**
     * Taller loading slot. The only difference from the 100.dp variant is the larger minimum
     * height.
     */
    val `lambda$-433482970`: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            -433482970,
            false,
            @Composable fun LazyItemScope.() {
                LoadingView(modifier = Modifier.fillMaxWidth().heightIn(min = 300.dp))
            }
        ) as @Composable LazyItemScope.() -> Unit

    /**
     * Preview of the loading state: every tab is shown, Commodity is selected, and the commodity
     * UI state is built with its constructor defaults.
     */
    val `lambda$587539332`: @Composable () -> Unit =
        composableLambdaInstance(
            587539332,
            false,
            @Composable {
                // filterCountText is passed as a ready-made string, so the preview controls the
                // exact text the layout receives. backgroundModifier paints the dark ColorFF1E1E1E
                // behind the content so it looks as it would on its usual surface.
                SearchCommodityContentLayout(
                    tabs = SearchContentTab.all,
                    selectedTab = SearchContentTab.Commodity,
                    commodityUiState = SearchCommodityCommodityUiState(),
                    workingState = WorkingState.Loading,
                    filterCountText = "23",
                    backgroundModifier = Modifier.background(ColorFF1E1E1E),
                )
            }
        ) as @Composable () -> Unit

    /**
     * Preview of a finished search that found nothing, with WorkingState.Loaded and an explicitly
     * empty commodity list.
     */
    val `lambda$55539221`: @Composable () -> Unit =
        composableLambdaInstance(
            55539221,
            false,
            @Composable {
                // Passing listOf() by name, rather than relying on the constructor default, pins
                // the empty case down. A filterCountText of "999" checks how a three-digit count
                // fits.
                SearchCommodityContentLayout(
                    tabs = SearchContentTab.all,
                    selectedTab = SearchContentTab.Commodity,
                    commodityUiState = SearchCommodityCommodityUiState(commodityList = listOf()),
                    workingState = WorkingState.Loaded,
                    filterCountText = "999",
                    backgroundModifier = Modifier.background(ColorFF1E1E1E),
                )
            }
        ) as @Composable () -> Unit

    /**
     * Preview of a failed load. The layout is given WorkingState.Error wrapping a bare
     * IllegalStateException.
     */
    val `lambda$-1454889456`: @Composable () -> Unit =
        composableLambdaInstance(
            -1454889456,
            false,
            @Composable {
                // The exception carries no message, so this scene shows the layout's error
                // presentation without any error text from the cause.
                SearchCommodityContentLayout(
                    tabs = SearchContentTab.all,
                    selectedTab = SearchContentTab.Commodity,
                    commodityUiState = SearchCommodityCommodityUiState(),
                    workingState = WorkingState.Error(error = IllegalStateException()),
                    filterCountText = "23",
                    backgroundModifier = Modifier.background(ColorFF1E1E1E),
                )
            }
        ) as @Composable () -> Unit

    /**
     * Preview of a loaded result list in the Collapsed status, with only the Commodity tab
     * present.
     */
    val `lambda$-192797465`: @Composable () -> Unit =
        composableLambdaInstance(
            -192797465,
            false,
            @Composable {
                // Seven sample items are supplied. They share the same market type, sort of 0, tip
                // icon with a tip percent of 90, and enabled flag, and differ only in commodityId
                // and commodityName. Any visual difference between rows therefore comes from the
                // id and name. Setting commodityListStatus to Collapsed with this many items shows
                // how the layout treats a list longer than a handful of rows when it is not
                // expanded.
                SearchCommodityContentLayout(
                    tabs = listOf(SearchContentTab.Commodity),
                    selectedTab = SearchContentTab.Commodity,
                    commodityUiState = SearchCommodityCommodityUiState(
                        commodityList = listOf(
                            SearchCommodityCommodityItem(
                                commodityId = "2330",
                                commodityName = "台積電",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            ),
                            SearchCommodityCommodityItem(
                                commodityId = "2454",
                                commodityName = "聯發科",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            ),
                            SearchCommodityCommodityItem(
                                commodityId = "2317",
                                commodityName = "鴻海",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            ),
                            SearchCommodityCommodityItem(
                                commodityId = "2412",
                                commodityName = "中華電",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            ),
                            SearchCommodityCommodityItem(
                                commodityId = "2882",
                                commodityName = "國泰金",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            ),
                            SearchCommodityCommodityItem(
                                commodityId = "2303",
                                commodityName = "聯電",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            ),
                            SearchCommodityCommodityItem(
                                commodityId = "2308",
                                commodityName ="台達電",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            )
                        ),
                        commodityListStatus = SearchCommodityCommodityListStatus.Collapsed
                    ),
                    workingState = WorkingState.Loaded,
                    filterCountText = "23",
                    backgroundModifier = Modifier.background(ColorFF1E1E1E),
                )
            }
        ) as @Composable () -> Unit

    /**
     * Preview of a loaded one-item list while a further page is still loading.
     */
    val `lambda$-1934968084`: @Composable () -> Unit =
        composableLambdaInstance(
            -1934968084,
            false,
            @Composable {
                // This is the only scene here that passes loadMoreWorkingState; the others leave
                // it at its default. Pairing WorkingState.Loaded for the main list with
                // WorkingState.Loading for loadMoreWorkingState shows both states on screen at
                // once. With a single Collapsed item, the load-more indicator sits directly under
                // one row.
                SearchCommodityContentLayout(
                    tabs = listOf(SearchContentTab.Commodity),
                    selectedTab = SearchContentTab.Commodity,
                    commodityUiState = SearchCommodityCommodityUiState(
                        commodityList = listOf(
                            SearchCommodityCommodityItem(
                                commodityId = "2330",
                                commodityName = "台積電",
                                commodityMarketType = CommodityMarketType.Tse.Stock,
                                sort = 0,
                                isShowTipIcon = true,
                                tipPercent = 90,
                                enabled = true,
                            )
                        ),
                        commodityListStatus = SearchCommodityCommodityListStatus.Collapsed
                    ),
                    workingState = WorkingState.Loaded,
                    filterCountText = "23",
                    backgroundModifier = Modifier.background(ColorFF1E1E1E),
                    loadMoreWorkingState = WorkingState.Loading,
                )
            }
        ) as @Composable () -> Unit
}
