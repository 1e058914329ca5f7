/*
 * Keeps fixed composable lambdas in one object and hands them out through getter functions, so
 * each caller receives the same stored instance every time instead of a newly built lambda. Three
 * lambdas are list-item bodies that run in a LazyItemScope: a divider and two full-width
 * LoadingView placeholders with minimum heights of 100 dp and 300 dp. The other five each call
 * SearchCommodityContentLayout with a fixed set of tabs, data, WorkingState and keyword on a
 * ColorFF1E1E1E background, covering loading, empty, error, filled-list and mixed-state cases. The
 * fields are set once when the object is first used and are never reassigned.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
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
 * Holds the singleton Compose lambda instances used by SearchCommodityContentLayout.kt.
 */
object `ComposableSingletons$SearchCommodityContentLayoutKt` {
    /**
     * List-item body that draws only SearchCommodityContentDivider; it captures no values, so one
     * shared instance can serve every place it is used.
     */
    private val lambda933624431: @Composable LazyItemScope.() -> Unit = {
        SearchCommodityContentDivider()
    }
    /**
     * Shorter loading placeholder that fills the width and keeps at least 100 dp of height even if
     * LoadingView would measure smaller.
     */
    private val lambdaNeg1828843190: @Composable LazyItemScope.() -> Unit = {
        LoadingView(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
        )
    }
    /**
     * Taller loading placeholder that differs from the one above only in its minimum height bound
     * of 300 dp instead of 100 dp.
     */
    private val lambdaNeg433482970: @Composable LazyItemScope.() -> Unit = {
        LoadingView(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 300.dp)
        )
    }
    /**
     * Loading case with all tabs, Commodity selected, a default-constructed
     * SearchCommodityCommodityUiState, WorkingState.Loading and keyword "23".
     */
    private val lambda587539332: @Composable () -> Unit = {
        SearchCommodityContentLayout(
            supportTabs = SearchContentTab.all,
            currentTab = SearchContentTab.Commodity,
            data = SearchCommodityCommodityUiState(),
            workingState = WorkingState.Loading,
            keyword = "23",
            modifier = Modifier.background(ColorFF1E1E1E)
        )
    }
    /**
     * Empty-result case whose state is Loaded while data is an explicitly empty list, paired with
     * keyword "999". This separates a search that finished with no matches from the loading case
     * above.
     */
    private val lambda55539221: @Composable () -> Unit = {
        SearchCommodityContentLayout(
            supportTabs = SearchContentTab.all,
            currentTab = SearchContentTab.Commodity,
            data = SearchCommodityCommodityUiState(
                data = listOf()
            ),
            workingState = WorkingState.Loaded,
            keyword = "999",
            modifier = Modifier.background(ColorFF1E1E1E)
        )
    }
    /**
     * Error case where WorkingState.Error wraps a new IllegalStateException with no message,
     * alongside default data and keyword "23". Only the working state differs from the loading
     * case.
     */
    private val lambdaNeg1454889456: @Composable () -> Unit = {
        SearchCommodityContentLayout(
            supportTabs = SearchContentTab.all,
            currentTab = SearchContentTab.Commodity,
            data = SearchCommodityCommodityUiState(),
            workingState = WorkingState.Error(
                IllegalStateException()
            ),
            keyword = "23",
            modifier = Modifier.background(ColorFF1E1E1E)
        )
    }
    /**
     * Filled-list case in which only the Commodity tab is supported and seven Tse.Stock items are
     * given. Each item has exchangeIndex 0, isOptionsTarget true, optionsLeftDay 90 and
     * isOptionsAssetInTwd true, so the entries differ only by code and name. The list status is
     * Collapsed and the state is Loaded, with keyword "23".
     */
    private val lambdaNeg192797465: @Composable () -> Unit = {
        SearchCommodityContentLayout(
            supportTabs = listOf(SearchContentTab.Commodity),
            currentTab = SearchContentTab.Commodity,
            data = SearchCommodityCommodityUiState(
                data = listOf(
                    SearchCommodityCommodityItem(
                        code = "2330",
                        name = "台積電",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    ),
                    SearchCommodityCommodityItem(
                        code = "2454",
                        name = "聯發科",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    ),
                    SearchCommodityCommodityItem(
                        code = "2317",
                        name = "鴻海",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    ),
                    SearchCommodityCommodityItem(
                        code = "2412",
                        name = "中華電",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    ),
                    SearchCommodityCommodityItem(
                        code = "2882",
                        name = "國泰金",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    ),
                    SearchCommodityCommodityItem(
                        code = "2303",
                        name = "聯電",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    ),
                    SearchCommodityCommodityItem(
                        code = "2308",
                        name = "台達電",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    )
                ),
                status = SearchCommodityCommodityListStatus.Collapsed
            ),
            workingState = WorkingState.Loaded,
            keyword = "23",
            modifier = Modifier.background(ColorFF1E1E1E)
        )
    }
    /**
     * Mixed-state case that holds a single item with the same field values as the seven-item list,
     * status Collapsed and workingState Loaded. It also sets currentState to WorkingState.Loading,
     * so its two state arguments disagree. It is the only lambda here that passes currentState.
     */
    private val lambdaNeg1934968084: @Composable () -> Unit = {
        SearchCommodityContentLayout(
            supportTabs = listOf(SearchContentTab.Commodity),
            currentTab = SearchContentTab.Commodity,
            data = SearchCommodityCommodityUiState(
                data = listOf(
                    SearchCommodityCommodityItem(
                        code = "2330",
                        name = "台積電",
                        marketType = CommodityMarketType.Tse.Stock,
                        exchangeIndex = 0,
                        isOptionsTarget = true,
                        optionsLeftDay = 90,
                        isOptionsAssetInTwd = true
                    )
                ),
                status = SearchCommodityCommodityListStatus.Collapsed
            ),
            workingState = WorkingState.Loaded,
            keyword = "23",
            modifier = Modifier.background(ColorFF1E1E1E),
            currentState = WorkingState.Loading
        )
    }

    /**
     * Each getter returns its stored field rather than building a lambda, so repeated calls yield
     * the same reference. Getters with an underscore after the dollar sign return the fields whose
     * names contain Neg.
     */
    internal fun `getLambda$933624431`(): @Composable LazyItemScope.() -> Unit = lambda933624431

    /**
     * Returns the 100 dp loading placeholder, which needs a LazyItemScope receiver to be invoked.
     */
    internal fun `getLambda$_1828843190`(): @Composable LazyItemScope.() -> Unit = lambdaNeg1828843190

    /**
     * Returns the 300 dp loading placeholder, also scoped to LazyItemScope.
     */
    internal fun `getLambda$_433482970`(): @Composable LazyItemScope.() -> Unit = lambdaNeg433482970

    /**
     * From here on, the getters return whole-layout lambdas that take no receiver, unlike the
     * three item-scoped ones above.
     */
    internal fun `getLambda$587539332`(): @Composable () -> Unit = lambda587539332

    /**
     * Returns the empty-result case, which is Loaded with an empty list.
     */
    internal fun `getLambda$55539221`(): @Composable () -> Unit = lambda55539221

    /**
     * Returns the error case built around a message-less IllegalStateException.
     */
    internal fun `getLambda$_1454889456`(): @Composable () -> Unit = lambdaNeg1454889456

    /**
     * Returns the seven-item collapsed list, which supports only the Commodity tab.
     */
    internal fun `getLambda$_192797465`(): @Composable () -> Unit = lambdaNeg192797465

    /**
     * Returns the single-item case that passes both a Loaded workingState and a Loading
     * currentState.
     */
    internal fun `getLambda$_1934968084`(): @Composable () -> Unit = lambdaNeg1934968084
}
