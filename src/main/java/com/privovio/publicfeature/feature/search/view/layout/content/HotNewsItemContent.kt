/*
 * Builds a lazy-list item lambda that draws the content divider and then the hot news view for the
 * search text. News item clicks and the "more" click are both turned into content UI actions for
 * the caller.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.view.component.hotnews.SearchCommodityHotNewsModelDelegate
import com.privovio.publicfeature.feature.search.view.component.hotnews.SearchCommodityHotNewsView
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsParam
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

/**
 * Item content: divider followed by the hot news section for [searchText].
 */
internal fun HotNewsItemContent(
    searchText: String,
    hotNewsModel: SearchCommodityHotNewsModelDelegate,
    onUiAction: (SearchCommodityContentUiAction) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    SearchCommodityContentDivider()
    //商品最新消息
    val param = remember(searchText) {
        // The param is kept across recompositions and rebuilt only when searchText changes, so the
        // view gets the same param while the text stays the same.
        SearchCommodityHotNewsParam(searchText = searchText)
    }
    SearchCommodityHotNewsView(
        param = param,
        modelDelegate = hotNewsModel,
        modifier = Modifier.fillMaxWidth(),
        onHotNewsItemClick = remember(onUiAction) {
            {
                // This handler is remembered by onUiAction and wraps the clicked news item in
                // ClickHotNewsItem.
                onUiAction.invoke(
                    SearchCommodityContentUiAction.ClickHotNewsItem(
                        item = it
                    )
                )
            }
        },
        onClickNewsMore = remember(onUiAction) {
            {
                // The "more" button carries no data, so it sends the ClickHotNewsMore object.
                onUiAction(SearchCommodityContentUiAction.ClickHotNewsMore)
            }
        }
    )
}
