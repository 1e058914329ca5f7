/*
 * Renders one news article as a card beside a timeline rail, for a news list grouped by day. The
 * public card stacks a rail behind a clickable content column that holds optional stock tag chips,
 * a title capped at two lines, and an optional right-aligned source name. The item's read flag
 * switches the title and tag colors to dimmer theme colors. A private flow-row helper lays out the
 * tag chips and caps their count, width and rows. A sample item builder feeds three previews
 * covering unread, read and tagless cards.
 */
package com.privovio.publicfeature.feature.forumv2.news.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineItem
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

import java.util.Calendar

/**
 * Tags past the fifth are dropped before layout, so a sixth tag never renders even when the row
 * has room for it.
 */
private const val STOCK_TAG_MAX_COUNT = 5

/**
 * Caps each chip's width; a longer name is cut with an ellipsis on its single line.
 */
private val STOCK_TAG_MAX_WIDTH = 180.dp
/**
 * The flow row stops after three rows and clips any chips beyond them, so on a narrow width fewer
 * than five chips can show.
 */
private const val STOCK_TAG_MAX_LINES = 3

/**
 * 最大顯示行數。
 */
private const val TITLE_MAX_LINES = 2

/**
 * 新聞列表畫面使用的群組式時間軸卡片。
 */
@Composable
fun ForumNewsTimelineCard(
    item: ForumNewsTimelineItem,
    isLastInDay: Boolean,
    onClick: () -> Unit,
    onStockTagClick: (StockTagV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // Supplies the surface and text colors used by the card below.
    val colorScheme = LocalExtensionColorScheme.current
    // The column alone sets the Box's size, and the rail fills that size through matchParentSize.
    // The rail gets no top line and no dot, and it gets a bottom line only when the card is not
    // the last of its day.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Rail
        TimelineRail(
            modifier = Modifier.matchParentSize(),
            drawTopLine = false,
            drawBottomLine = !isLastInDay,
            showDot = false
        )
        // Content: card
        Column(
            modifier = Modifier
                .padding(
                    start = TIMELINE_RAIL_WIDTH,
                    end = 12.dp,
                    top = 0.dp,
                    bottom = 8.dp,
                )
                .clip(RoundedCornerShape(4.dp))
                .background(color = colorScheme.surfaceSecondary)
                .clickable {
                    // Modifier order matters here. The outer padding sits outside the click area,
                    // so the rail strip and the 8dp bottom gap take no clicks. Clip and background
                    // come before clickable, so the ripple stays inside the rounded shape, and the
                    // inner 8dp padding lies inside the touch target.
                    onClick.invoke()
                }
                .padding(8.dp)
                .testTagWithResourceId(testTag = "forumNewsTimeline_article_view"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The chip row and its 8dp spacer are emitted only when tags exist, so a tagless card
            // leaves no gap above the title.
            if (item.stockTags.isNotEmpty()) {
                ForumNewsTimelineStockTags(
                    stockTags = item.stockTags,
                    isRead = item.isRead,
                    onStockTagClick = onStockTagClick,
                )

                Spacer(modifier = Modifier.height(8.dp))
            }

            // A read item uses the disabled text color. A long title shows two lines, then an
            // ellipsis.
            Text(
                text = item.title,
                color = if (item.isRead) colorScheme.textAndIconDisable else colorScheme.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = TITLE_MAX_LINES,
                lineHeight = 1.2.em,
            )

            // When the source name is empty, both the spacer and the row are skipped, so the card
            // ends at the title plus its inner padding.
            if (item.sourceName.isNotEmpty()) {
                Spacer(
                    modifier = Modifier.height(8.dp)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This weighted spacer takes all the leftover width, which pushes the source
                    // text to the row's end.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        modifier = Modifier
                            .testTagWithResourceId(
                                testTag = "forumNewsTimeline_source_textView"
                            ),
                        text = item.sourceName,
                        color = colorScheme.textAndIconTertiary,
                        fontSize = 14.textDp,
                        lineHeight = 1.2.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * FlowRow's maxLines and overflow parameters belong to the experimental layout API, so this helper
 * opts in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ForumNewsTimelineStockTags(
    stockTags: List<StockTagV2>,
    isRead: Boolean,
    onStockTagClick: (StockTagV2) -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxLines = STOCK_TAG_MAX_LINES,
        overflow = FlowRowOverflow.Clip,
    ) {
        // Each chip's click lambda is remembered with the callback and the tag as keys.
        // Recomposition reuses the same lambda unless one of those keys changes, and every click
        // passes that chip's own tag back to the caller.
        stockTags
            .take(STOCK_TAG_MAX_COUNT)
            .forEach { item ->
                Text(
                    text = item.name,
                    modifier = Modifier
                        .widthIn(max = STOCK_TAG_MAX_WIDTH)
                        .clip(shape = RoundedCornerShape(50))
                        .background(color = colorScheme.surfaceTertiary)
                        .clickable(onClick = remember(onStockTagClick, item) { { onStockTagClick(item) } })
                        .padding(horizontal = 10.dp, vertical = 4.dp)
                        .testTagWithResourceId(testTag = "forumNewsTimeline_stockTag_textView"),
                    color = if (isRead) {
                        // Read items give their tags the tertiary color, the same color as the
                        // source text.
                        colorScheme.textAndIconTertiary
                    } else {
                        // Unread items give their tags the theme accent text color.
                        colorScheme.textAndIconTheme4
                    },
                    fontSize = 14.textDp,
                    lineHeight = 1.2.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
    }
}

//region Preview
fun forumNewsTimelinePreviewItem(isRead: Boolean): ForumNewsTimelineItem {
    // Builds a sample item with two tags, a source name and the current time as createTime; only
    // the read flag varies between calls.
    return ForumNewsTimelineItem(
        createTime = Calendar.getInstance(),
        title = "東鋼調漲H型鋼報價，豐興、威致調降廢鋼收購價格",
        stockTags = listOf(
            StockTagV2(
                id = "2002",
                name = "中鋼"
            ),
            StockTagV2(
                id = "2603",
                name = "長榮"
            ),
        ),
        sourceName = "財金新聞 – 自由時報",
        articleId = 1L,
        url = "https://example.com",
        isRead = isRead,
    )
}

/**
 * Shows two unread cards with isLastInDay false, so the rail continues below each one.
 */
@Composable
@Preview
private fun ForumNewsTimelineCardPreview() {
    // The previews draw on the primary surface, so the card's secondary surface shows against it.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column(
            modifier = Modifier.background(
                color = LocalExtensionColorScheme.current.surfacePrimary
            )
        ) {
            ForumNewsTimelineCard(
                item = forumNewsTimelinePreviewItem(isRead = false),
                isLastInDay = false,
                onClick = { },
                onStockTagClick = { },
            )
            // The second card is identical to the first, which shows how adjacent cards in one day
            // line up along the rail.
            ForumNewsTimelineCard(
                item = forumNewsTimelinePreviewItem(isRead = false),
                isLastInDay = false,
                onClick = { },
                onStockTagClick = { },
            )
        }
    }
}

/**
 * Shows the read styling, with dimmed title and tag colors, on two stacked cards.
 */
@Composable
@Preview
private fun ForumNewsTimelineCardReadPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column(
            modifier = Modifier.background(
                color = LocalExtensionColorScheme.current.surfacePrimary
            )
        ) {
            ForumNewsTimelineCard(
                item = forumNewsTimelinePreviewItem(isRead = true),
                isLastInDay = false,
                onClick = { },
                onStockTagClick = { },
            )
            ForumNewsTimelineCard(
                item = forumNewsTimelinePreviewItem(isRead = true),
                isLastInDay = false,
                onClick = { },
                onStockTagClick = { },
            )
        }
    }
}

/**
 * Shows the smallest layout, with no chips and no source row.
 */
@Composable
@Preview
private fun ForumNewsTimelineCardWithoutStockTagsPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column(
            modifier = Modifier.background(
                color = LocalExtensionColorScheme.current.surfacePrimary
            )
        ) {
            // Copying with no tags and an empty source removes both optional rows and their
            // spacers, leaving only the title in the card.
            ForumNewsTimelineCard(
                item = forumNewsTimelinePreviewItem(isRead = true).copy(
                    stockTags = emptyList(),
                    sourceName = "",
                ),
                isLastInDay = false,
                onClick = { },
                onStockTagClick = { },
            )
        }
    }
}
//endregion
