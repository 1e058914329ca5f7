/*
 * Renders the three row types of a time-ordered investment article list: a date header, a time
 * header with a dot on a vertical rail, and an article card beside a plain rail segment. Time
 * headers and cards share the private TimelineRail, which draws a line down the centre of a fixed
 * 24dp column. Because every rail is centred in the same column width, stacking a time header
 * above its cards makes their segments join into one line. The caller decides the row order and
 * passes isFirstInDay, so the first time header of a day starts the line at its dot.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.R
import com.privovio.publicfeature.feature.newsfeed.view.common.ViewCountFormatter
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

import java.util.Calendar

/**
 * 時序投資理念文章列表的三種列類型：
 *  - [InvestmentStrategyTimelineDateHeader]：日期標題
 *  - [InvestmentStrategyTimelineTimeHeader]：時間標題，帶軌道圓點
 *  - [InvestmentStrategyTimelineArticleCard]：單則文章紀錄，包含文章內容與軌道線
 */

private val TIMELINE_RAIL_WIDTH = 24.dp

/**
 * 單一日期標題列；中等字重、含背景與間距。
 */
@Composable
fun InvestmentStrategyTimelineDateHeader(
    label: String,
    modifier: Modifier = Modifier
) {
    // Colours come from the theme's extension scheme, so this composable must run inside a theme
    // that provides LocalExtensionColorScheme.
    val extColor = LocalExtensionColorScheme.current
    Text(
        modifier = modifier
            .fillMaxWidth()
            .background(extColor.surfaceBackground1)
            .padding(start = 16.dp, end = 0.dp, top = 8.dp, bottom = 4.dp)
            .testTagWithResourceId("timeline_date_textView"),
        text = label,
        color = extColor.textAndIconTheme2,
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}

/**
 * 單一時間標題列；左側帶軌道圓點（每天第一則無上方線段）。
 */
@Composable
fun InvestmentStrategyTimelineTimeHeader(
    time: String,
    isFirstInDay: Boolean,
    modifier: Modifier = Modifier
) {
    // The rail spans the row because height(IntrinsicSize.Min) sizes the row to the text's
    // intrinsic height, giving the Canvas a definite height to fill.
    val extColor = LocalExtensionColorScheme.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top
    ) {
        // A dot with only a lower half-line when isFirstInDay is true, so the line begins at this
        // time; otherwise the upper half joins the row above.
        TimelineRail(
            showDot = true,
            drawTopLine = !isFirstInDay,
            drawBottomLine = true,
            dotColor = extColor.textAndIconTheme2,
            lineColor = extColor.textAndIconTheme2.copy(alpha = 0.5f)
        )
        // The vertical padding sets the row height, and the rail's dot sits at half of that
        // height, level with the text's centre.
        Text(
            modifier = Modifier.padding(vertical = 8.dp),
            text = time,
            color = extColor.textAndIconTheme2,
            fontSize = 15.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * 單一投資理念文章紀錄卡；左側帶無圓點的軌道線。
 *
 * 已讀文章標題套用半透明效果（alpha = 0.5）。
 */
@Composable
fun InvestmentStrategyTimelineArticleCard(
    article: InvestmentStrategyArticleItem,
    onClick: () -> Unit,
    onStockTagClick: (InvestmentStrategyArticleItem.StockTag) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the title takes contentAlpha; the view count, icon and author keep their colours
    // whether or not the article is read.
    val extColor = LocalExtensionColorScheme.current
    // 已讀文章半透明處理；未讀為完整不透明
    val contentAlpha = if (article.isRead) 0.5f else 1f
    // The formatted count is cached against totalViews and recomputed only when that number
    // changes, not on every recomposition.
    val viewCountText = remember(article.totalViews) {
        ViewCountFormatter.format(article.totalViews).text
    }
    // IntrinsicSize.Min again ties the rail's fillMaxHeight to the card's height, so the segment
    // runs the full height of the row, bottom padding included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top
    ) {
        // Cards draw both halves with no dot, so the line passes straight through and meets the
        // next time header's upper half.
        TimelineRail(
            showDot = false,
            drawTopLine = true,
            drawBottomLine = true,
            dotColor = extColor.textAndIconTheme2,
            lineColor = extColor.textAndIconTheme2.copy(alpha = 0.5f)
        )
        // Order matters: the outer padding sits outside the clip, so the gap below and to the
        // right is neither tinted nor clickable; clip comes before background and clickable, so
        // both are rounded; the inner padding comes after clickable, so it stays inside the touch
        // area.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 8.dp, end = 16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(extColor.surfaceSecondary)
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .testTagWithResourceId("timeline_article_view")
        ) {
            // With no tags, the FlowRow and its 8dp spacer are both skipped, so the title starts
            // at the top padding.
            if (article.stockTags.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Each chip gets its own remembered lambda, keyed on the callback and the tag,
                    // so a new tag or a new callback produces a new handler.
                    article.stockTags.forEach { tag ->
                        // remember 確保相同 tag 與點擊回呼時 lambda 不重建
                        val onTagClick = remember(onStockTagClick, tag) { { onStockTagClick(tag) } }
                        StockTagChip(
                            name = tag.name,
                            onClick = onTagClick,
                            backgroundColor = extColor.surfaceTertiary
                        )
                    }
                }
                // This spacer sits inside the tag branch, so the gap above the title exists only
                // when chips were drawn.
                Spacer(Modifier.height(8.dp))
            }
            // The title stops at two lines and ends with an ellipsis, which keeps cards of similar
            // height.
            Text(
                text = article.title,
                color = extColor.textAndIconPrimary.copy(alpha = contentAlpha),
                fontSize = 16.textDp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(Modifier.height(8.dp))
            // The eye icon and the count sit at the left and the author at the right; the weighted
            // spacer between them takes whatever width is left.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                Icon(
                    imageVector = Icons.Default.Visibility,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = extColor.textAndIconTertiary
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    modifier = Modifier.testTagWithResourceId("timeline_viewCount_textView"),
                    text = viewCountText,
                    color = extColor.textAndIconTertiary,
                    fontSize = 14.textDp
                )
                // The spacer takes the free width, which pushes the author text to the right edge
                // of the card.
                Spacer(Modifier.weight(1f))
                // An empty or whitespace-only author name is replaced by the localised
                // anonymous-author string.
                val displayAuthor = article.authorName.ifBlank {
                    stringResource(R.string.feature_newsfeed_investmentnote_content_author_anonymous)
                }
                Text(
                    modifier = Modifier.testTagWithResourceId("timeline_author_textView"),
                    text = displayAuthor,
                    color = extColor.textAndIconTertiary,
                    fontSize = 13.textDp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

// ── 私有：軌道繪製元件 ─────────────────────────────────────────────────────────

/**
 * 時序軌道 Canvas：繪製頭部線、尾部線與中央圓點。
 *
 * @param showDot      是否畫中央圓點（僅 [InvestmentStrategyTimelineTimeHeader] 使用）
 * @param drawTopLine  是否畫頭部短線（false 代表此日第一則文章，頭部無需線段）
 * @param drawBottomLine 是否畫尾部線段
 * @param dotColor     圓點顏色
 * @param lineColor    線段顏色
 */
@Composable
private fun TimelineRail(
    showDot: Boolean,
    drawTopLine: Boolean,
    drawBottomLine: Boolean,
    dotColor: androidx.compose.ui.graphics.Color,
    lineColor: androidx.compose.ui.graphics.Color
) {
    // The rail column has a fixed width and fills the height its parent row gives it; it draws
    // nothing outside that column.
    Canvas(
        modifier = Modifier
            .width(TIMELINE_RAIL_WIDTH)
            .fillMaxHeight(),
        onDraw = remember<DrawScope.() -> Unit>(showDot, drawTopLine, drawBottomLine, dotColor, lineColor) {
            {
                // Every element shares this x, the column's centre; with the 24dp width that is
                // 12dp, which is why separate rows line up.
                val centerX = size.width / 2f
                // Sizes are converted per draw with the current density; at density 2 the dot
                // radius is 8px and the stroke is 2px.
                val dotRadius = 4.dp.toPx()
                val lineWidth = 1.dp.toPx()
                // Both line halves meet at the vertical midpoint; a 40px-tall row gives middleY =
                // 20, so the upper half covers 0–20 and the lower half 20–40.
                val middleY = size.height / 2f

                // 頭部線：從頂端畫到中心
                if (drawTopLine) {
                    // The upper half runs from the top edge to the centre and is skipped for a
                    // day's first time header.
                    drawLine(
                        color = lineColor,
                        start = Offset(centerX, 0f),
                        end = Offset(centerX, middleY),
                        strokeWidth = lineWidth
                    )
                }
                // 尾部線：從中心畫到底端
                if (drawBottomLine) {
                    // The lower half runs from the centre to the bottom edge, meeting the next
                    // row's upper half at the shared boundary.
                    drawLine(
                        color = lineColor,
                        start = Offset(centerX, middleY),
                        end = Offset(centerX, size.height),
                        strokeWidth = lineWidth
                    )
                }
                // 圓點
                if (showDot) {
                    // The dot is drawn after both lines, so it covers the point where they meet.
                    drawCircle(
                        color = dotColor,
                        radius = dotRadius,
                        center = Offset(centerX, middleY)
                    )
                }
            }
        }
    )
}

// ── Preview ───────────────────────────────────────────────────────────────────

@Preview(showBackground = true)
@Composable
private fun InvestmentStrategyTimelinePreview() {
    // The preview wraps its content in the theme so LocalExtensionColorScheme supplies the colours
    // these rows read.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column {
            // 日期標題
            InvestmentStrategyTimelineDateHeader(label = "2026/03/26")
            // 此日第一則文章：時間標題（無頭部線）
            InvestmentStrategyTimelineTimeHeader(time = "14:23", isFirstInDay = true)
            // The first card of the day follows a time header with isFirstInDay true, showing
            // where the rail starts.
            InvestmentStrategyTimelineArticleCard(
                article = previewArticle(
                    id = "preview_1",
                    title = "投資重點：AI 供應鏈與財報展望",
                    views = 42155,
                    isRead = false
                ),
                onClick = {},
                onStockTagClick = {}
            )
            // 此日第二則文章：時間標題（有頭部線）
            InvestmentStrategyTimelineTimeHeader(time = "13:10", isFirstInDay = false)
            // A read article, so its title shows the 0.5 alpha next to the unread card above.
            InvestmentStrategyTimelineArticleCard(
                article = previewArticle(
                    id = "preview_2",
                    title = "ETF 配息展望與資金流向",
                    views = 12000,
                    isRead = true
                ),
                onClick = {},
                onStockTagClick = {}
            )
            // 下一個日期
            InvestmentStrategyTimelineDateHeader(label = "2026/03/25")
            // A new date starts again with isFirstInDay true, so the rail leaves a gap after the
            // date header.
            InvestmentStrategyTimelineTimeHeader(time = "09:00", isFirstInDay = true)
            InvestmentStrategyTimelineArticleCard(
                article = previewArticle(
                    id = "preview_3",
                    title = "台積電法說後的個股觀察",
                    views = 5300,
                    isRead = false
                ),
                onClick = {},
                onStockTagClick = {}
            )
        }
    }
}

/**
 * Builds a sample item with a fixed author, the current time and six tags, so the FlowRow has
 * several chips to lay out; only id, title, views and read state vary between calls.
 */
private fun previewArticle(
    id: String,
    title: String,
    views: Long,
    isRead: Boolean
) = InvestmentStrategyArticleItem(
    articleId = id,
    title = title,
    imageUrl = "",
    authorId = "sampleauthor01",
    authorName = "範例作者",
    createTime = Calendar.getInstance(),
    totalViews = views,
    pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
    stockTags = listOf(
        InvestmentStrategyArticleItem.StockTag(id = "2330", name = "台積電"),
        InvestmentStrategyArticleItem.StockTag(id = "2454", name = "聯發科"),
        InvestmentStrategyArticleItem.StockTag(id = "2330", name = "台積電"),
        InvestmentStrategyArticleItem.StockTag(id = "2454", name = "聯發科"),
        InvestmentStrategyArticleItem.StockTag(id = "2330", name = "台積電"),
        InvestmentStrategyArticleItem.StockTag(id = "2454", name = "聯發科")
    ),
    isRead = isRead,
    isPinned = false
)
