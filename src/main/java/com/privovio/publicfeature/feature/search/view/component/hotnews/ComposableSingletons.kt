/*
 * Supplies three fixed composable lambdas that each render SearchCommodityHotNewsLoadedView at
 * full width with a no-op see-more handler. They differ only in the list they pass: three items,
 * one item or none, so the loaded view can be shown with several entries, a single entry and an
 * empty list. Dates come from getTaiwanTime() each time a lambda runs, so the items' ages stay
 * relative to the current moment.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * Because this is an object, its lambda fields are built once, on first use of the object, and
 * then shared by every caller.
 */
internal object `ComposableSingletons$SearchCommodityHotNewsViewKt` {
    internal val `lambda$-605358849`: @Composable () -> Unit = 
        @Composable {
            // Each item calls getTaiwanTime() for its own Calendar and shifts it in place with
            // apply. The first item is dated now, the second two hours earlier and the third one
            // day earlier, and only the third sets isKol to true.
            val items = listOf(
                SearchCommodityHotNewsItem(
                    id = 1L,
                    date = getTaiwanTime(),
                    title = "【即時新聞】境界(3528)攻漲停！指數成分股納入調整，主力鎖碼同步進入",
                    thumbnailUrl = "https://example.com/image.jpg",
                    source = "投資網誌",
                    stockTags = listOf(SearchCommodityHotNewsItem.StockTag("3528", "境界")),
                    isKol = false
                ),
                SearchCommodityHotNewsItem(
                    id = 2L,
                    date = getTaiwanTime().apply { add(Calendar.HOUR_OF_DAY, -2) },
                    title = "台積電法說會後股價走揚，外資持續加碼買超",
                    thumbnailUrl = "https://example.com/image2.jpg",
                    source = "投資網誌",
                    stockTags = listOf(SearchCommodityHotNewsItem.StockTag("2330", "台積電")),
                    isKol = false
                ),
                SearchCommodityHotNewsItem(
                    id = 3L,
                    date = getTaiwanTime().apply { add(Calendar.DATE, -1) },
                    title = "聯發科新晶片亮相，市場看好下半年營運",
                    thumbnailUrl = "https://example.com/image3.jpg",
                    source = "投資網誌",
                    stockTags = listOf(
                        SearchCommodityHotNewsItem.StockTag("2454", "聯發科")
                    ),
                    isKol = true,
                )
            )
            SearchCommodityHotNewsLoadedView(
                items = items,
                onSeeMoreClick = { },
                modifier = Modifier.fillMaxWidth()
            )
        }

    internal val `lambda$1091493508`: @Composable () -> Unit = 
        @Composable {
            // A single item dated now covers a list with just one entry.
            val items = listOf(
                SearchCommodityHotNewsItem(
                    id = 1L,
                    date = getTaiwanTime(),
                    title = "【盤後分析】境界(3528)今日漲停，成交量爆大量",
                    thumbnailUrl = "https://example.com/image.jpg",
                    source = "投資網誌",
                    stockTags = listOf(SearchCommodityHotNewsItem.StockTag("3528", "境界")),
                    isKol = false
                )
            )
            SearchCommodityHotNewsLoadedView(
                items = items,
                onSeeMoreClick = { },
                modifier = Modifier.fillMaxWidth()
            )
        }

    internal val `lambda$1563191226`: @Composable () -> Unit = 
        @Composable {
            // The empty list shows how the loaded view behaves with no items while it still gets
            // the same callback and modifier.
            SearchCommodityHotNewsLoadedView(
                items = emptyList<SearchCommodityHotNewsItem>(),
                onSeeMoreClick = { },
                modifier = Modifier.fillMaxWidth()
            )
        }

}
