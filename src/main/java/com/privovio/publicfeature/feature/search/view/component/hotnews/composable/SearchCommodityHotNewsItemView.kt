/*
 * Renders one entry of the search hot-news list as a timeline strip with a time label and a
 * clickable news card beside it. SearchCommodityHotNewsItemView reads a SearchCommodityHotNewsItem
 * and passes its fields down to NewsCardView. NewsCardView stacks StockTagsRow, the title and
 * AuthorNameView. The only state used is the item passed in, and the click callback is handed
 * straight to the card.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsItem
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF707070
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF909090
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

import java.util.Calendar

/**
 * The outer Box takes its size from the Column. The inner matchParentSize box copies that size
 * without adding to it, so TimelineView fills the item's full height whether the title takes one
 * line or two, or the font scale grows.
 */
@Composable
fun SearchCommodityHotNewsItemView(
    item: SearchCommodityHotNewsItem,
    isFirstItem: Boolean,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize must be used here rather than fillMaxSize. Otherwise this box would take
        // part in measuring the outer Box and could stretch it.
        Box(
            modifier = Modifier.matchParentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // isFirstItem reaches only TimelineView. Nothing in the card or the time label changes
            // with it.
            TimelineView(
                isFirstItem = isFirstItem,
                modifier = Modifier.fillMaxHeight()
            )
        }

        // The 14dp start padding is the gap between the item's left edge and the label and card,
        // and TimelineView is drawn inside that gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 14.dp,
                    top = 12.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the hour and minute of createTime are shown, so items from different days with
            // the same clock time show the same label.
            Text(
                modifier = Modifier.testTagWithResourceId("search_hot_news_time_textView"),
                text = item.createTime.formatNewsTime(),
                color = ColorFFF9A516,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 1.2.em,
                maxLines = 1
            )

            NewsCardView(
                modifier = Modifier.fillMaxWidth(),
                title = item.newsTitle,
                stockTags = item.stockTags,
                authorName = item.newsAuthorName,
                hasRead = item.hasRead,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
private fun NewsCardView(
    title: String,
    stockTags: List<SearchCommodityHotNewsItem.StockTag>,
    authorName: String,
    hasRead: Boolean,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Putting clip before background rounds the fill. Putting
    // clickable after clip but before padding makes the whole rounded card, padding included, the
    // touch target, and keeps the ripple inside the corners.
    val cardModifier = modifier
        .clip(shape = RoundedCornerShape(4.dp))
        .background(color = ColorFF333333)
        .clickable(onClick = onItemClick)
        .padding(
            start = 8.dp,
            top = 10.dp,
            end = 8.dp,
            bottom = 4.dp
        )

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // When there are no tags, the row is left out entirely, so the card gets neither its 30dp
        // height nor the 8dp spacing above the title.
        if (stockTags.isNotEmpty()) {
            StockTagsRow(
                stockTags = stockTags,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Read items draw the title in grey instead of white. The title is capped at two lines and
        // ends with an ellipsis.
        Text(
            modifier = Modifier.testTagWithResourceId("search_hot_news_title_textView"),
            text = title,
            color = if (hasRead) ColorFF707070 else ColorFFFFFFFF,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 1.sp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        AuthorNameView(
            modifier = Modifier.fillMaxWidth(),
            authorName = authorName
        )
    }
}

@Composable
private fun StockTagsRow(
    stockTags: List<SearchCommodityHotNewsItem.StockTag>,
    modifier: Modifier = Modifier
) {
    // The row's height is fixed at 30dp whatever the number of tags, so tags that wrap onto
    // another line do not change the height this row takes in the card.
    FlowRow(
        modifier = modifier.height(30.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each tag becomes a fully rounded pill. A 100dp corner radius is larger than half the
        // pill's height, so the ends come out as semicircles.
        stockTags.forEach { stockTag ->
            Box(
                modifier = Modifier.clip(RoundedCornerShape(100.dp))
                    .background(color = ColorFF414141)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The step-based auto size tries sizes from 14sp down to 6sp until the name fits
                // on one line in the space the pill gets. Color is passed as a lambda because this
                // BasicText overload takes a ColorProducer.
                BasicText(
                    modifier = Modifier.testTagWithResourceId("search_hot_news_stock_name_textView"),
                    text = stockTag.name,
                    color = { ColorFFFBEEB9 },
                    style = TextStyle(
                        fontWeight = FontWeight.W500,
                        lineHeight = 1.2.em
                    ),
                    autoSize = TextAutoSize.StepBased(
                        minFontSize = 6.sp,
                        maxFontSize = 14.sp
                    ),
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Shows the author name right-aligned in a 20dp-high row, shrinking the font from 13sp toward 6sp
 * so it stays on one line.
 */
@Composable
private fun AuthorNameView(
    authorName: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.height(20.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = authorName,
            color = { ColorFF909090 },
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 13.sp
            ),
            maxLines = 1
        )
    }
}

/**
 * Formats the calendar's time as a zero-padded 24-hour clock in the calendar's own time zone, and
 * drops the seconds. For example, 9:05:40 PM gives HOUR_OF_DAY 21 and MINUTE 5, which becomes
 * "21:05", and 7:03 AM becomes "07:03".
 */
private fun Calendar.formatNewsTime(): String {
    val hour = this[Calendar.HOUR_OF_DAY].toString().padStart(2, '0')
    val minute = this[Calendar.MINUTE].toString().padStart(2, '0')
    return "$hour:$minute"
}

/**
 * Two previews on the same dark background. The second one doubles the font scale to check the
 * auto-sized tags, the two-line title and the timeline stretching.
 */
@Preview(
    showBackground = true,
    device = Devices.PIXEL_4,
    backgroundColor = 0xFF212121
)
@Preview(
    showBackground = true,
    device = Devices.PIXEL_4,
    backgroundColor = 0xFF212121,
    fontScale = 2f
)
@Composable
private fun SearchCommodityHotNewsListPreview() {
    PublicFeatureTheme {
        // The preview uses the current time, so its label changes on each render. Its seven tags
        // make the flow row wrap.
        SearchCommodityHotNewsItemView(
            item = SearchCommodityHotNewsItem(
                articleId = 2180222,
                newsTitle = "  ≡萬納普不能說的事 差三倍、性瘋狂、\n   外人才知道的老姐在™】",
                newsUrl = "",
                newsAuthorName = "範例作者",
                createTime = Calendar.getInstance(),
                hasRead = false,
                stockTags = listOf(
                    SearchCommodityHotNewsItem.StockTag(
                        id = "3346",
                        name = "萬國通..."
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "3475",
                        name = "開心、寵妹難..."
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "323",
                        name = "和您免看..."
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "1784",
                        name = "範例標籤..."
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "3190",
                        name = "發啞狼..."
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "4440",
                        name = "心啊哦..."
                    ),
                    SearchCommodityHotNewsItem.StockTag(
                        id = "987",
                        name = "小星坊..."
                    )
                )
            ),
            isFirstItem = true,
            onItemClick = {}
        )
    }
}
