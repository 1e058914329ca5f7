/*
 * Builds fixed sample data and renders it through SearchCommodityCommodityView and the single-row
 * SearchCommodityCommodityItem composable, so the search result section can be previewed without
 * live search results. The first three functions pass a SearchCommodityCommodityUiState that
 * differs only in list length and listStatus (Collapsed, Expanded, None). The fourth skips the
 * list state and stacks individual rows to show row variants side by side. The private functions
 * are reached only through the four internal lambda fields at the end of the object. No state is
 * shared or mutated, and every callback passed is an empty lambda, so taps and edits in these
 * previews have no effect.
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
 * Preview of SearchCommodityCommodityView
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$SearchCommodityCommodityViewKt` {

    /**
     * Renders seven items under Collapsed status; how many rows actually appear in that status is
     * decided inside SearchCommodityCommodityView, not here. The keyword "23" is a substring of
     * only three of the seven codes (2330, 2303, 2308), so the sample mixes codes that contain the
     * keyword with codes that do not.
     */
    @Composable
    private fun Content() {
        // Every item here uses quantity 0, enableCheckBox true, performanceRate 90 and isAlert
        // true, so only code and name vary between rows. To preview a different row state, change
        // one of these shared fields on a single item rather than adding new items.
        SearchCommodityCommodityView(
            state = SearchCommodityCommodityUiState(
                items = listOf(
                    SearchCommodityCommodityItem(
                        code = "2330",
                        name = "台積電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2454",
                        name = "聯發科",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2317",
                        name = "鴻海",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2412",
                        name = "中華電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2882",
                        name = "國泰金",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2303",
                        name = "聯電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2308",
                        name = "台達電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                ),
                listStatus = SearchCommodityCommodityListStatus.Collapsed,
            ),
            keyword = "23",
            onEditingToggle = {},

            )
    }

    /**
     * Renders eleven items under Expanded status. The first seven match Content in the same order,
     * and four more are appended. The last item differs from all the others: it uses
     * CommodityMarketType.Emerging.Stock, sets isAlert to false and passes isPriceLimit = false
     * explicitly, while the other items omit isPriceLimit and fall back on the constructor's
     * default.
     */
    @Composable
    private fun Content2() {
        // This output differs from Content in both list length and status. Comparing the two
        // previews shows the combined effect of those changes, not the effect of the status alone.
        SearchCommodityCommodityView(
            state = SearchCommodityCommodityUiState(
                items = listOf(
                    SearchCommodityCommodityItem(
                        code = "2330",
                        name = "台積電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2454",
                        name = "聯發科",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2317",
                        name = "鴻海",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2412",
                        name = "中華電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2882",
                        name = "國泰金",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2303",
                        name = "聯電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2308",
                        name = "台達電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2891",
                        name = "中信金",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2881",
                        name = "富邦金",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2886",
                        name = "兆豐金",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "1260",
                        name = "富味鄉",
                        marketType = CommodityMarketType.Emerging.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = false,
                        isPriceLimit = false,
                    ),
                ),
                listStatus = SearchCommodityCommodityListStatus.Expanded,
            ),
            keyword = "23",
            onEditingToggle = {},

            )
    }

    /**
     * Renders three items with listStatus None. All three codes (2330, 2303, 2308) contain the
     * keyword "23", unlike the mixed sample in Content, so this preview shows a list in which
     * every entry contains the keyword.
     */
    @Composable
    private fun Content3() {
        // Empty onEditingToggle, as in the other list previews.
        SearchCommodityCommodityView(
            state = SearchCommodityCommodityUiState(
                items = listOf(
                    SearchCommodityCommodityItem(
                        code = "2330",
                        name = "台積電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2303",
                        name = "聯電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                    SearchCommodityCommodityItem(
                        code = "2308",
                        name = "台達電",
                        marketType = CommodityMarketType.Tse.Stock,
                        quantity = 0,
                        enableCheckBox = true,
                        performanceRate = 90,
                        isAlert = true,
                    ),
                ),
                listStatus = SearchCommodityCommodityListStatus.None,
            ),
            keyword = "23",
            onEditingToggle = {},

            )
    }

    /**
     * Shows single rows without the list view or its UI state. Each row call nests two uses of the
     * same name. The inner SearchCommodityCommodityItem is the imported data class, which builds
     * the item. The outer one is the row composable in this package, which takes that item as its
     * first argument, plus a keyword and two empty callbacks.
     */
    @Composable
    private fun Content4() {
        // Arrangement.Top and Alignment.Start are the Column defaults in Compose, so these
        // arguments keep the standard top-left stacking explicit rather than changing layout. The
        // rows are stacked in declaration order.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // item 1: Alert and enableCheckbox = true
            SearchCommodityCommodityItem(
                SearchCommodityCommodityItem(
                    code = "2330",
                    name = "台積電",
                    marketType = CommodityMarketType.Tse.Stock,
                    quantity = 0,
                    enableCheckBox = true,
                    performanceRate = 90,
                    isAlert = true,
                ),
                keyword = "23",
                onCheckedChange = {
                },
                onEdit = { },
            )
            // A divider is placed only between rows, not after the last one, so three rows produce
            // two dividers.
            Divider()

            // item 2: enableCheckbox = true
            SearchCommodityCommodityItem(
                SearchCommodityCommodityItem(
                    code = "2454",
                    name = "聯發科",
                    marketType = CommodityMarketType.Tse.Stock,
                    quantity = 0,
                    enableCheckBox = true,
                    performanceRate = 90,
                    isAlert = true,
                ),
                keyword = "發",
                onCheckedChange = {
                },
                onEdit = { },
            )
            // The next row is the only one in this file with enableCheckBox false, isAlert false
            // and performanceRate 10. Its keyword "6" occurs in its code "1260". The row above
            // instead uses a keyword character taken from the item's name. Together they give one
            // preview where the keyword can only be found in the code and one where it appears in
            // the name.
            Divider()

            // item 3: enableCheckbox = false
            SearchCommodityCommodityItem(
                SearchCommodityCommodityItem(
                    code = "1260",
                    name = "富味鄉",
                    marketType = CommodityMarketType.Emerging.Stock,
                    quantity = 0,
                    enableCheckBox = false,
                    performanceRate = 10,
                    isAlert = false,
                    isPriceLimit = false,
                ),
                keyword = "6",
                onCheckedChange = {
                },
                onEdit = {},

            )
        }
    }

    /**
     * These four internal fields are the only references to the private preview functions, so
     * other code in the module reaches the previews through them. Each field holds a composable
     * lambda that just calls one function. The lambdas are created once, when the singleton object
     * is first initialized. This field invokes Content, the seven-item Collapsed list.
     */
    internal val `lambda$-1535120119`: @Composable () -> Unit = {
        Content()
    }

    /**
     * Invokes Content2, the eleven-item Expanded list that ends with the Emerging.Stock entry.
     */
    internal val `lambda$-1756504222`: @Composable () -> Unit = {
        Content2()
    }

    /**
     * Invokes Content3, the three-item list with status None.
     */
    internal val `lambda$537324593`: @Composable () -> Unit = {
        Content3()
    }

    /**
     * Invokes Content4, the three standalone rows separated by dividers.
     */
    internal val `lambda$682623607`: @Composable () -> Unit = {
        Content4()
    }
}
