package com.privovio.publicfeature.feature.search.view.component.hotnews.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsItem
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * The backquoted property name and the non-English text would otherwise raise naming and spelling
 * inspections, so both are suppressed for this object.
 */
@Suppress("ObjectPropertyName", "SpellCheckingInspection")
internal object ComposableSingletonsSearchCommodityHotNewsItemViewKt {
    /**
     * for compose preview
     */
    val `lambda$-1349279663`: @Composable () -> Unit = {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            // The three samples differ in first-item flag, tag count (one, two, three) and read
            // flag, so one preview covers each combination the view is fed here.
            val hotNewsItem1 = SearchCommodityHotNewsItem(
                articleId = 1,
                createTime = taiwanTime,
                newsTitle = "台達化調漲H型鋼報價，豐興、威致調降廢鋼收購價格調降廢鋼收購購購購購購購購購...",
                newsUrl = "",
                newsAuthorName = "投資網誌",
                stockTags = listOf(
                    SearchCommodityHotNewsItem.StockTag(
                        id = "2330",
                        name = "台積電"
                    )
                ),
                hasRead = false
            )

            // Only this first item is marked as the first item; the other two are not.
            SearchCommodityHotNewsItemView(
                item = hotNewsItem1,
                isFirstItem = true,
                onItemClick = {},
                modifier = Modifier.fillMaxWidth()
            )

            // The two stock tags share this item's unread state, differing from the first item
            // only in tag count and the first-item flag.
            val hotNewsItem2 = SearchCommodityHotNewsItem(
                articleId = 2,
                createTime = taiwanTime,
                newsTitle = "台達化調漲H型鋼報價，豐興、威致調降廢鋼收購價格調降廢鋼收購購購購購購購購購...",
                newsUrl = "",
                newsAuthorName = "投資網誌",
                stockTags = listOf(
                    SearchCommodityHotNewsItem.StockTag(
                        id = "3546",
                        name = "奇力新"
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "2472",
                        name = "立隆電"
                    ),
                ),
                hasRead = false
            )

            SearchCommodityHotNewsItemView(
                item = hotNewsItem2,
                isFirstItem = false,
                onItemClick = {},
                modifier = Modifier.fillMaxWidth()
            )

            // The only item with hasRead set to true, so the read styling appears in this preview
            // alone.
            val hotNewsItem3 = SearchCommodityHotNewsItem(
                articleId = 3,
                createTime = taiwanTime,
                newsTitle = "台積電調漲H型鋼報價，豐興、威致調降廢鋼收購價格調降廢鋼收購購購購購購購購購...",
                newsUrl = "",
                newsAuthorName = "投資網誌",
                stockTags = listOf(
                    SearchCommodityHotNewsItem.StockTag(
                        id = "3546",
                        name = "奇力新"
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "2472",
                        name = "立隆電"
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "2330",
                        name = "台積電"
                    ),
                ),
                hasRead = true
            )

            SearchCommodityHotNewsItemView(
                item = hotNewsItem3,
                isFirstItem = false,
                onItemClick = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}
