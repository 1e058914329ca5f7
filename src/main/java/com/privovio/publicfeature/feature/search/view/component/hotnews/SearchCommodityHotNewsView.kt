/*
 * Renders a commodity-search hot-news section from a model's state flow and sends clicks back
 * through one action handler. SearchCommodityHotNewsView collects the model's UI state and wraps
 * handleUiAction in a remembered lambda. It passes both down to the internal view, which draws the
 * loaded view only in the Loaded state. The loaded view draws a title with a more button and one
 * row per item, each click becoming a SearchCommodityHotNewsUiAction. handleUiAction turns an item
 * click into a read-mark request to the model followed by the caller's callback, while the
 * previews render the loaded view directly with fixed items in light and dark modes.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews

import java.util.Locale
import java.text.SimpleDateFormat
import java.util.Calendar
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.common.SearchCommodityTitle
import com.privovio.publicfeature.feature.search.view.component.hotnews.composable.SearchCommodityHotNewsItemView
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsItem
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsParam
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiAction
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiRequest
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Stateful entry point: callers supply only callbacks and the model, and item clicks reach
 * onItemClick only after the model has been asked to mark the article read.
 */
@Composable
fun SearchCommodityHotNewsView(
    param: SearchCommodityHotNewsParam,
    model: SearchCommodityHotNewsModelDelegate,
    modifier: Modifier = Modifier,
    onItemClick: (item: SearchCommodityHotNewsItem) -> Unit = {},
    onMoreClick: () -> Unit = {}
) {
    // Collection runs only while the lifecycle is at least STARTED, and every new state emitted by
    // the model triggers recomposition with the latest value.
    val uiState by model.searchCommodityHotNewsUiState.collectAsStateWithLifecycle()
    // Keyed on all three inputs, so the same lambda instance survives recomposition and the
    // children's remember(onUiAction) blocks keep their own lambdas. A new callback or model
    // rebuilds it, so a replaced callback is never invoked.
    val onUiAction: (SearchCommodityHotNewsUiAction) -> Unit = remember(onItemClick, onMoreClick, model) {
        { uiAction ->
            handleUiAction(uiAction, onItemClick, onMoreClick, model)
        }
    }
    SearchCommodityHotNewsInternalView(
        state = uiState,
        onUiAction = onUiAction,
        modifier = modifier
    )
}

@Composable
private fun SearchCommodityHotNewsInternalView(
    state: SearchCommodityHotNewsUiState,
    onUiAction: (SearchCommodityHotNewsUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Any working state other than Loaded composes nothing at all, with no placeholder, so the
    // section takes no space while loading or on failure.
    when (state.workingState) {
        WorkingState.Loaded -> {
            SearchCommodityHotNewsLoadedView(
                items = state.items,
                onUiAction = onUiAction,
                modifier = modifier
            )
        }

        else -> {

        }
    }
}

@Composable
private fun SearchCommodityHotNewsLoadedView(
    items: List<SearchCommodityHotNewsItem>,
    onUiAction: (SearchCommodityHotNewsUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // A Loaded state with an empty list also draws nothing, not even the title, which is what the
    // empty preview shows.
    if (items.isNotEmpty()) {
        // The column's 12dp horizontal padding plus the title's own 4dp puts the title text 16dp
        // in from the edge. The 8dp spacing separates the title from the list.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            SearchCommodityTitle(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                text = stringResource(R.string.public_feature_feature_search_commodity_hot_news_title),
                isNeedMoreBtn = true,
                onMoreClick = remember(onUiAction) {
                    {
                        // The more button emits ClickMore instead of calling onMoreClick directly,
                        // so both kinds of click pass through handleUiAction.
                        onUiAction.invoke(SearchCommodityHotNewsUiAction.ClickMore)
                    }
                }
            )
            SearchCommodityHotNewsList(
                modifier = Modifier
                    .fillMaxWidth(),
                items = items,
                onUiAction = onUiAction
            )
        }
    }
}

@Composable
private fun SearchCommodityHotNewsList(
    items: List<SearchCommodityHotNewsItem>,
    onUiAction: (SearchCommodityHotNewsUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The list adds its own 4dp vertical padding and stacks rows with no extra spacing between
    // them.
    Column(
        modifier = modifier.padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Because Column is not lazy, every item in the list is composed in the same pass.
        items.forEachIndexed { index, item ->
            val isFirstItem = remember(index) { index == 0 }
            SearchCommodityHotNewsItemView(
                modifier = Modifier.fillMaxWidth(),
                item = item,
                isFirstItem = isFirstItem,
                onItemClick = remember(onUiAction, item) {
                    {
                        // Keyed on the item as well as onUiAction, so a row whose item changes
                        // gets a fresh lambda carrying the new item, not the old one.
                        onUiAction.invoke(SearchCommodityHotNewsUiAction.ClickItem(item))
                    }
                }
            )
        }
    }
}

/**
 * Translates UI actions into effects. ClickItem touches both the model and the caller, while
 * ClickMore only reaches the caller.
 */
private fun handleUiAction(
    action: SearchCommodityHotNewsUiAction,
    onItemClick: (item: SearchCommodityHotNewsItem) -> Unit,
    onMoreClick: () -> Unit,
    model: SearchCommodityHotNewsModelDelegate
) {
    when (action) {
        is SearchCommodityHotNewsUiAction.ClickItem -> {
            // The request carries only the articleId, so the model identifies the read article by
            // id. It is sent before onItemClick runs.
            model.setUiRequest(SearchCommodityHotNewsUiRequest.SetHotNewsItemHasRead(articleId = action.item.articleId))
            onItemClick.invoke(action.item)
        }

        is SearchCommodityHotNewsUiAction.ClickMore -> onMoreClick.invoke()
    }
}

//region Preview
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    name = "1-LoadedViewLightPreview"
)
/**
 * Paired with the preview above, the same composable renders once in light mode and once in night
 * mode.
 */
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    name = "2-LoadedViewDarkPreview"
)
@Composable
private fun SearchCommodityHotNewsLoadedViewPreview() {
    // The theme wrapper lets the preview pick up the same colours and typography as the app, in
    // both the light and dark variants.
    PublicFeatureTheme {
        // The loaded view is called directly, skipping the model and state flow. The yellow border
        // makes the view's bounds visible, and the no-op onUiAction ignores clicks.
        SearchCommodityHotNewsLoadedView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .border(
                    width = 1.dp,
                    color = Color.Yellow
                ),
            items = listOf(
                SearchCommodityHotNewsItem(
                    articleId = 90042997L,
                    createTime = previewTime("20230510 11:11:11"),
                    newsTitle = "Line多次原创",
                    newsUrl = "https://app.cnyes.com/news/id/5454930",
                    newsAuthorName = "",
                    stockTags = emptyList(),
                    hasRead = false
                ),
                SearchCommodityHotNewsItem(
                    articleId = 5189740L,
                    createTime = previewTime("20230511 12:12:12"),
                    newsTitle = "SpaceX明年第一季发射...创最繁忙记录... 每4天就要2连发撑起...",
                    newsUrl = "https://www.cnyes.com/news/id/5189740",
                    newsAuthorName = "",
                    stockTags = emptyList(),
                    hasRead = false
                ),
                SearchCommodityHotNewsItem(
                    articleId = 5189710L,
                    createTime = previewTime("20230513 13:13:13"),
                    newsTitle = "石油近期充斥者多空分歧，虽然美国原油库存下...多空相抵之下... 不大",
                    newsUrl = "https://www.cnyes.com/news/id/5189710",
                    newsAuthorName = "",
                    stockTags = emptyList(),
                    hasRead = false
                ),
                SearchCommodityHotNewsItem(
                    articleId = 90043012L,
                    createTime = previewTime("20230501 14:14:14"),
                    newsTitle = "台股攻上新高...贸易警报大响 航运股领军",
                    newsUrl = "https://www.cnyes.com/news/id/90043012",
                    newsAuthorName = "",
                    stockTags = emptyList(),
                    hasRead = false
                )
            ),
            onUiAction = {

            }
        )
    }
}

/**
 * A one-item list shows the layout when the only row is also the first row.
 */
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    name = "1-SingleItemLightPreview"
)
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    name = "2-SingleItemDarkPreview"
)
@Composable
private fun SearchCommodityHotNewsLoadedViewSingleItemPreview() {
    PublicFeatureTheme {
        SearchCommodityHotNewsLoadedView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .border(
                    width = 1.dp,
                    color = Color.Yellow
                ),
            items = listOf(
                SearchCommodityHotNewsItem(
                    articleId = 5189740L,
                    createTime = previewTime("20230511 12:12:12"),
                    newsTitle = "SpaceX明年第一季发射...创最繁忙记录... 每4天就要2连发撑起...",
                    newsUrl = "https://www.cnyes.com/news/id/5189740",
                    newsAuthorName = "",
                    stockTags = emptyList(),
                    hasRead = false
                )
            ),
            onUiAction = {

            }
        )
    }
}

/**
 * An empty list, where the loaded view's isNotEmpty check leaves the bordered area blank.
 */
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    name = "1-EmptyPreview"
)
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    name = "2-EmptyDarkPreview"
)
@Composable
private fun SearchCommodityHotNewsLoadedViewEmptyPreview() {
    PublicFeatureTheme {
        SearchCommodityHotNewsLoadedView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .border(
                    width = 1.dp,
                    color = Color.Yellow
                ),
            items = emptyList(),
            onUiAction = {

            }
        )
    }
}
//endregion

/** A preview item's time from its "yyyyMMdd HH:mm:ss" text. */
private fun previewTime(text: String): Calendar = Calendar.getInstance().apply {
    // The pattern is eight date digits, a space, then 24-hour time, read in the device's default
    // time zone. A malformed string makes parse throw ParseException, and requireNotNull throws
    // IllegalArgumentException if parse returns null.
    time = requireNotNull(SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.TAIWAN).parse(text))
}
