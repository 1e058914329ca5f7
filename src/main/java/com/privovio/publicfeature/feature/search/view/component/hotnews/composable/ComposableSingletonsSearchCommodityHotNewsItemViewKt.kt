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
            // The three samples differ in expanded state, tag count (one, two, three) and read
            // flag, so one preview covers each combination the view is fed here.
            val hotNewsItem1 = SearchCommodityHotNewsItem(
                id = 1,
                createTime = taiwanTime,
                title = "台達化調漲H型鋼報價，豐興、威致調降廢鋼收購價格調降廢鋼收購購購購購購購購購...",
                content = "",
                website = "投資網誌",
                stocks = listOf(
                    SearchCommodityHotNewsItem.StockTag(
                        id = "2330",
                        name = "台積電"
                    )
                ),
                isRead = false
            )

            // Only this first item is shown expanded; the other two render collapsed.
            SearchCommodityHotNewsItemView(
                item = hotNewsItem1,
                isExpand = true,
                onClick = {},
                modifier = Modifier.fillMaxWidth()
            )

            // The two stock tags share this item's unread state, differing from the first item
            // only in tag count and collapse.
            val hotNewsItem2 = SearchCommodityHotNewsItem(
                id = 2,
                createTime = taiwanTime,
                title = "台達化調漲H型鋼報價，豐興、威致調降廢鋼收購價格調降廢鋼收購購購購購購購購購...",
                content = "",
                website = "投資網誌",
                stocks = listOf(
                    SearchCommodityHotNewsItem.StockTag(
                        id = "3546",
                        name = "奇力新"
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "2472",
                        name = "立隆電"
                    ),
                ),
                isRead = false
            )

            SearchCommodityHotNewsItemView(
                item = hotNewsItem2,
                isExpand = false,
                onClick = {},
                modifier = Modifier.fillMaxWidth()
            )

            // The only item with isRead set to true, so the read styling appears in this preview
            // alone.
            val hotNewsItem3 = SearchCommodityHotNewsItem(
                id = 3,
                createTime = taiwanTime,
                title = "台積電調漲H型鋼報價，豐興、威致調降廢鋼收購價格調降廢鋼收購購購購購購購購購...",
                content = "",
                website = "投資網誌",
                stocks = listOf(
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
                isRead = true
            )

            SearchCommodityHotNewsItemView(
                item = hotNewsItem3,
                isExpand = false,
                onClick = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}
