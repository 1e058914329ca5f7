/*
 * Renders the commodity section of the search results as a title, a divided list of stock rows
 * and, when the list status allows it, an expand/collapse text button. The view holds no state of
 * its own: the rows come from uiState.commodities, and the toggle's label and visibility come from
 * uiState.commoditiesStatus. Every user interaction goes out through the single onUiAction
 * callback as a SearchCommodityCommodityUiAction: row taps, add-to-group taps and toggle taps. The
 * caller must turn ToggleExpanded into a new uiState, because nothing here changes the list or the
 * status. The preview functions at the end show the collapsed, expanded and no-toggle states, plus
 * a single row.
 */
package com.privovio.publicfeature.feature.search.view.component.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.common.SearchCommodityTitle
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityItem
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityListStatus
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiAction
import com.privovio.publicfeature.feature.search.view.component.result.data.SearchCommodityCommodityUiState
import com.privovio.publicfeature.ui.foundation.component.text.HighlightedText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 商品區塊系統版型 View
 *
 * @param uiState 商品區塊視圖狀態
 * @param searchText 搜尋關鍵字（用於高亮顯示）
 * @param onUiAction UI 動作回調
 * @param modifier Modifier
 */
@Composable
fun SearchCommodityCommodityView(
    uiState: SearchCommodityCommodityUiState,
    searchText: String,
    onUiAction: (SearchCommodityCommodityUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer column adds 8dp of vertical padding around the whole section. The title and the
    // list are each inset 16dp horizontally, while the toggle is inset 12dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        // The title is composed even when the commodities list is empty, so an empty result still
        // shows the heading.
        SearchCommodityTitle(
            text = stringResource(id = R.string.public_feature_feature_search_commodity_commodity_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
        // Every item in uiState.commodities is composed in a plain Column, not a lazy list, and
        // the status is never used to trim it. Any difference in row count between the collapsed
        // and expanded states must therefore already be present in the list the state supplies.
        SearchCommodityCommodityList(
            commodities = uiState.commodities,
            searchText = searchText,
            onUiAction = onUiAction,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
        // With status None, both the 4dp spacer and the toggle are left out, so getButtonText is
        // only reached with Collapsed or Expanded.
        if (uiState.commoditiesStatus != SearchCommodityCommodityListStatus.None) {
            Spacer(modifier = Modifier.height(4.dp))
            // A toggle tap only emits ToggleExpanded. The label does not change until the caller
            // supplies a new commoditiesStatus.
            SearchCommodityCommodityToggleButton(
                status = uiState.commoditiesStatus,
                onToggleClick = { onUiAction(SearchCommodityCommodityUiAction.ToggleExpanded) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            )
        }
    }
}

/**
 * 商品列表
 */
@Composable
private fun SearchCommodityCommodityList(
    commodities: List<SearchCommodityCommodityItem>,
    searchText: String,
    onUiAction: (SearchCommodityCommodityUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier from SearchCommodityCommodityView (full width, 16dp horizontal padding) is
    // applied to this column, so the dividers span the padded width.
    Column(
        modifier = modifier
    ) {
        // Each row's two callbacks wrap that row's own item into ClickItem or
        // ClickAddToCustomGroup, so the handler receives which commodity was tapped. Worked
        // example: with three items, lastIndex is 2, so dividers follow indices 0 and 1 only,
        // giving two dividers. With one item, no divider is drawn, and an empty list composes
        // nothing.
        commodities.forEachIndexed { index, item ->
            SearchCommodityCommodityItem(
                item = item,
                searchText = searchText,
                onItemClick = {
                    onUiAction(SearchCommodityCommodityUiAction.ClickItem(item))
                },
                onAddToCustomGroupClick = {
                    onUiAction(SearchCommodityCommodityUiAction.ClickAddToCustomGroup(item))
                }
            )
            // 最後一項之後不加分隔線
            if (index < commodities.lastIndex) {
                // The divider colour comes from the extension colour scheme of the surrounding
                // theme, so this composable needs a theme that provides LocalExtensionColorScheme,
                // as PublicFeatureTheme does in the previews.
                Divider(
                    color = LocalExtensionColorScheme.current.borderPrimary
                )
            }
        }
    }
}

/**
 * 商品子項目
 */
@Composable
internal fun SearchCommodityCommodityItem(
    item: SearchCommodityCommodityItem,
    searchText: String,
    onItemClick: () -> Unit,
    onAddToCustomGroupClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The row's click is enabled only when item.canClickItem is true; otherwise a tap on the row
    // does nothing. The 10dp padding is applied after clickable, so the touch area includes that
    // padding. SpaceBetween pushes the optional add icon to the right edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = item.canClickItem,
                onClick = onItemClick
            )
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左側：含股號、股名
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour scheme is read once and shared by both highlighted texts. Both use the
            // secondary colour for normal text and the theme colour for the parts HighlightedText
            // marks against searchText.
            val colors = LocalExtensionColorScheme.current
            // 股號（高亮部分區分顏色）
            HighlightedText(
                text = item.stockId,
                searchText = searchText,
                textColor = colors.textAndIconSecondary,
                highlightTextColor = colors.textAndIconTheme1,
                modifier = Modifier
                    .testTagWithResourceId("search_result_stock_id_textView"),
                textDp = 16.textDp,
                fontWeight = FontWeight.W500,
                lineHeightEm = 1.2.em
            )

            // 股名（高亮部分區分顏色）
            HighlightedText(
                text = item.stockName,
                searchText = searchText,
                textColor = colors.textAndIconSecondary,
                highlightTextColor = colors.textAndIconTheme1,
                modifier = Modifier
                    .testTagWithResourceId("search_result_stock_name_textView"),
                textDp = 16.textDp,
                fontWeight = FontWeight.W500,
                lineHeightEm = 1.2.em
            )
        }

        // 右側：加號（可加入自選群組時顯示）
        if (item.canAddToCustomGroup) {
            // The 16dp spacer is composed only together with the icon, so rows that cannot be
            // added to a custom group have no trailing gap. The weight(1f) on the left row lets
            // the texts take all remaining width while the 20dp icon keeps its size.
            Spacer(modifier = Modifier.width(16.dp))
            // The icon has its own clickable, separate from the row's. It reports
            // onAddToCustomGroupClick and is shown only when canAddToCustomGroup is true, whatever
            // canClickItem is.
            Image(
                modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        onClick = onAddToCustomGroupClick
                    )
                    .testTagWithResourceId("search_result_add_imageButton"),
                imageVector = ImageVector.vectorResource(
                    R.drawable.public_feature_feature_common_ic_add_custom_group
                ),
                contentDescription = null
            )
        }
    }
}

/**
 * 展開/收合按鈕
 */
@Composable
private fun SearchCommodityCommodityToggleButton(
    status: SearchCommodityCommodityListStatus,
    onToggleClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole full-width box is the click target, not just the centred text, so taps anywhere
    // across the button's width toggle the list.
    Box(
        modifier = modifier.clickable(
            onClick = onToggleClick
        ),
        contentAlignment = Alignment.Center
    ) {
        // The label is resolved from the status on each composition, so it follows whatever status
        // the caller passes in next.
        val buttonText = getButtonText(status)
        Text(
            text = buttonText,
            modifier = Modifier
                .testTagWithResourceId("search_result_expand_collapse_textView"),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.textDp
        )
    }
}

/**
 * 取得按鈕文字
 */
@Composable
private fun getButtonText(status: SearchCommodityCommodityListStatus): String {
    // The when is exhaustive over the three statuses. Adding a new status value will require a
    // branch here.
    return when (status) {
        SearchCommodityCommodityListStatus.Collapsed ->
            stringResource(R.string.public_feature_feature_search_commodity_result_expand) // 展開
        SearchCommodityCommodityListStatus.Expanded ->
            stringResource(R.string.public_feature_feature_search_commodity_result_collapse) // 收合
        // The empty string for None is only a fallback, because the caller at the toggle check
        // skips composing the button for None.
        SearchCommodityCommodityListStatus.None -> ""
    }
}

// region Preview

@PreviewLightDark
@Composable
private fun SearchCommodityCommodityViewPreview() {
    // The first preview has three rows in the Collapsed state and the search text "台積". It shows
    // two dividers, the expand label and highlighting within the first row's name.
    val mockCommodities = listOf(
        SearchCommodityCommodityItem(
            stockId = "2330",
            stockName = "台積電(TSMC)",
            marketType = CommodityMarketType.Tse.Stock,
            similarity = 0,
            isHot = false,
            hotRank = 0,
            canAddToCustomGroup = true
        ),
        SearchCommodityCommodityItem(
            stockId = "NVDA",
            stockName = "NVIDIA Corp",
            marketType = CommodityMarketType.Tse.Stock,
            similarity = 0,
            isHot = false,
            hotRank = 0,
            canAddToCustomGroup = true
        ),
        SearchCommodityCommodityItem(
            stockId = "2317",
            stockName = "鴻海精密工業",
            marketType = CommodityMarketType.Tse.Stock,
            similarity = 0,
            isHot = false,
            hotRank = 0,
            canAddToCustomGroup = true
        )
    )

    // The three rows are passed unchanged, because this view does not cut the list down for the
    // collapsed state.
    val mockUiState = SearchCommodityCommodityUiState(
        commodities = mockCommodities,
        commoditiesStatus = SearchCommodityCommodityListStatus.Collapsed
    )

    // The previews are wrapped in PublicFeatureTheme so that LocalExtensionColorScheme has values
    // for the texts and dividers.
    PublicFeatureTheme {
        SearchCommodityCommodityView(
            uiState = mockUiState,
            searchText = "台積",
            onUiAction = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SearchCommodityCommodityViewExpandedPreview() {
    // The second preview has two rows in the Expanded state, so it shows a single divider and the
    // collapse label.
    val mockCommodities = listOf(
        SearchCommodityCommodityItem(
            stockId = "2330",
            stockName = "台積電(TSMC)",
            marketType = CommodityMarketType.Tse.Stock,
            similarity = 0,
            isHot = false,
            hotRank = 0,
            canAddToCustomGroup = true
        ),
        SearchCommodityCommodityItem(
            stockId = "NVDA",
            stockName = "NVIDIA Corp",
            marketType = CommodityMarketType.Tse.Stock,
            similarity = 0,
            isHot = false,
            hotRank = 0,
            canAddToCustomGroup = true
        )
    )

    // Only the status differs from the collapsed preview's setup, which isolates the toggle label
    // change.
    val mockUiState = SearchCommodityCommodityUiState(
        commodities = mockCommodities,
        commoditiesStatus = SearchCommodityCommodityListStatus.Expanded
    )

    PublicFeatureTheme {
        SearchCommodityCommodityView(
            uiState = mockUiState,
            searchText = "台積",
            onUiAction = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SearchCommodityCommodityViewFewItemsPreview() {
    // The third preview has one row with status None, so it exercises the cases with no divider
    // and no toggle.
    val mockCommodities = listOf(
        SearchCommodityCommodityItem(
            stockId = "2330",
            stockName = "台積電(TSMC)",
            marketType = CommodityMarketType.Tse.Stock,
            similarity = 0,
            isHot = false,
            hotRank = 0,
            canAddToCustomGroup = true
        )
    )

    val mockUiState = SearchCommodityCommodityUiState(
        commodities = mockCommodities,
        commoditiesStatus = SearchCommodityCommodityListStatus.None
    )

    PublicFeatureTheme {
        // The search text "2330" equals the stock ID rather than part of the name, which shows
        // highlighting on the ID text.
        SearchCommodityCommodityView(
            uiState = mockUiState,
            searchText = "2330",
            onUiAction = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun SearchCommodityCommodityItemPreview() {
    PublicFeatureTheme {
        // This preview renders the internal row composable on its own with no-op callbacks,
        // without the title, divider or toggle.
        SearchCommodityCommodityItem(
            item = SearchCommodityCommodityItem(
                stockId = "2330",
                stockName = "台積電(TSMC)",
                marketType = CommodityMarketType.Tse.Stock,
                similarity = 0,
                isHot = false,
                hotRank = 0,
                canAddToCustomGroup = true
            ),
            searchText = "台積",
            onItemClick = {},
            onAddToCustomGroupClick = {}
        )
    }
}

// endregion
