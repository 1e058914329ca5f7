/*
 * Renders one investment-strategy article as a full-width clickable card for the news feed list.
 * The card can show a pinned badge, a wrapping row of clickable stock tag chips, a two-line title,
 * a footer with view count, author and publish time, and a cropped thumbnail on the right. View
 * count text and heat colour come from ViewCountFormatter, and the time text comes from
 * TimeFormatter. Both are cached with remember so they are recomputed only when their source field
 * changes. Every colour is read from the ambient extension colour scheme, so these composables
 * expect to run inside PublicFeatureTheme, as the previews do.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import coil3.compose.AsyncImage

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.common.TimeFormatter
import com.privovio.publicfeature.feature.newsfeed.view.common.ViewCountFormatter
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

import java.util.Calendar

/**
 * 投資策略必看文章卡片
 *
 * 展示文章標題、置頂標記、股票標籤、觀看次數、發布時間和作者。
 * 已讀時標題降低 50% 透明度。
 *
 * @param article   投資策略文章資料
 * @param onClick   卡片點擊事件
 * @param onStockTagClick 股票標籤點擊事件
 * @param modifier  外部傳入的 Modifier
 */
@Composable
fun InvestmentStrategyArticleCard(
    article: InvestmentStrategyArticleItem,
    onClick: () -> Unit,
    onStockTagClick: (InvestmentStrategyArticleItem.StockTag) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The colour scheme is read once and shared by the cached heat colour below and by every text,
    // icon, background and divider in the card.
    val extensionColorScheme = LocalExtensionColorScheme.current
    // Keyed on createTime, so the string is computed once per distinct value and is not refreshed
    // as the clock moves on while this composition lives.
    val formattedTime = remember(article.createTime) {
        TimeFormatter.format(article.createTime)
    }
    // 熱度：格式化觀看次數
    val viewCountResult = remember(article.totalViews) {
        // The result carries both the display text and a heat level, and the level decides the
        // colour of the eye icon and the count text.
        ViewCountFormatter.format(article.totalViews)
    }
    // Keyed on the heat level and the tertiary default colour, so a theme change also refreshes
    // the cached colour.
    val viewCountColor = remember(viewCountResult.heatLevel, extensionColorScheme.textAndIconTertiary) {
        ViewCountFormatter.getColor(
            heatLevel = viewCountResult.heatLevel,
            normalColor = extensionColorScheme.textAndIconTertiary,
        )
    }
    // This alpha is applied only to the title colour, so for a read article the title shows at
    // half opacity while the footer, tags and thumbnail keep full opacity.
    val contentAlpha = if (article.isRead) 0.5f else 1f

    // The click modifier sits on the outer column, so a tap anywhere on the card calls onClick.
    // Taps on a stock chip are the exception, because the chip's own clickable consumes them
    // first.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(extensionColorScheme.surfaceBackground1)
            .clickable(onClick = onClick),
    ) {
        // 置頂 badge
        if (article.isPinned) {
            // The badge is placed before the padded content column, so it sits flush against the
            // card's top-start corner instead of inside the 12/16 dp padding.
            PinnedBadge()
        }
        // 標題 + 股票標籤 + 底部資訊列
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 16.dp, bottom = 16.dp),
        ) {
            // 股票標籤區（無標籤時不顯示）
            if (article.stockTags.isNotEmpty()) {
                // FlowRow wraps chips onto new lines when they exceed the width, with 4 dp spacing
                // both across a row and between rows.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Each tag gets a lambda remembered on the callback and the tag itself. The
                    // chip then receives an equal function object across recompositions unless
                    // either of those changes.
                    article.stockTags.forEach { stockTag ->
                        val onClick = remember(onStockTagClick, stockTag) {
                            { onStockTagClick(stockTag) }
                        }
                        // This onClick is the per-tag lambda from the line above, which shadows
                        // the card's onClick within this loop body.
                        StockTagChip(
                            modifier = Modifier,
                            name = stockTag.name,
                            onClick = onClick,
                        )
                    }
                }
                // The 12 dp gap is emitted only inside the non-empty branch, so a card without
                // tags starts directly with the title row.
                Spacer(modifier = Modifier.height(12.dp))
            }
            // 標題 + 圖片 + 底部資訊列
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // 左側：標題 + 底部資訊 Row
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // The title is capped at two lines with ellipsis and uses a line height of 1
                    // em. Its alpha follows contentAlpha above.
                    Text(
                        modifier = Modifier,
                        text = article.title,
                        color = extensionColorScheme.textAndIconPrimary.copy(alpha = contentAlpha),
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Within this footer row, the author block takes weight 1f, so the publish
                    // time is pushed to the far end and the author name absorbs any width shortage
                    // by ellipsizing on one line.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 熱度：觀看次數（左）
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The icon and the count text share viewCountColor, so both change
                            // together when the heat level changes.
                            Icon(
                                imageVector = Icons.Default.Visibility,
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = viewCountColor,
                            )
                            Text(
                                text = viewCountResult.text,
                                color = viewCountColor,
                                fontSize = 12.textDp,
                            )
                        }
                        // 作者（weight 撐滿剩餘寬度）
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.Default.Person,
                                contentDescription = null,
                                modifier = Modifier.size(10.dp),
                                tint = extensionColorScheme.textAndIconTertiary,
                            )
                            // One line with ellipsis, so a long author name cannot push the
                            // publish time out of the row.
                            Text(
                                text = article.authorName,
                                color = extensionColorScheme.textAndIconTertiary,
                                fontSize = 12.textDp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                        // 發布時間（右）
                        Text(
                            text = formattedTime,
                            color = extensionColorScheme.textAndIconTertiary,
                            fontSize = 12.textDp,
                            maxLines = 1,
                        )
                    }
                }
                // 右側：縮圖
                AsyncImage(
                    model = article.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            width = 130.dp,
                            height = 73.dp
                        )
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // 底部分隔線
        Divider(
            color = extensionColorScheme.borderPrimary,
            thickness = 1.dp,
        )
    }
}

/**
 * 置頂標記 Badge
 */
@Composable
fun PinnedBadge(
    modifier: Modifier = Modifier,
) {
    // Colours come from the ambient scheme, so the badge needs an enclosing theme that provides
    // LocalExtensionColorScheme.
    val extensionColorScheme = LocalExtensionColorScheme.current
    // Background is applied before padding, so the coloured shape covers the padding. Only the
    // bottom-end corner is rounded, which suits a tab hanging from the card's top-start corner.
    Row(
        modifier = modifier
            .background(
                color = extensionColorScheme.textAndIconTheme3,
                shape = RoundedCornerShape(bottomEnd = 8.dp),
            )
            .padding(start = 4.dp, end = 6.dp, top = 0.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Default.PushPin,
            contentDescription = null,
            modifier = Modifier
                .size(12.dp),
            tint = extensionColorScheme.buttonPlan,
        )
        // The label has a fixed literal text and uses the same buttonPlan colour as the pin icon.
        Text(
            text = "置頂",
            color = extensionColorScheme.buttonPlan,
            fontSize = 12.textDp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Draws a pill-shaped stock label that reports its own tap. Modifier order matters here. Clip
 * comes before background and clickable, so the fill and the ripple follow the rounded shape.
 * Padding comes after clickable, so the padded area is also tappable. The maximum width of 180 dp
 * together with single-line ellipsis stops one long name from filling a whole flow row.
 */
@Composable
internal fun StockTagChip(
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceSecondary,
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .widthIn(max = 180.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        // The 1.2 em line height and the single line with ellipsis keep every chip at the same
        // height within the FlowRow.
        Text(
            modifier = Modifier,
            text = name,
            color = extensionColorScheme.textAndIconTheme4,
            fontSize = 14.textDp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Previews a pinned, unread article with two tags. createTime is set 30 minutes before the moment
 * the preview renders, so the time text depends on when it is viewed.
 */
@Preview
@Composable
private fun InvestmentStrategyArticleCardPreview() {
    PublicFeatureTheme {
        InvestmentStrategyArticleCard(
            modifier = Modifier.fillMaxWidth(),
            article = InvestmentStrategyArticleItem(
                articleId = "1",
                title = "AI 時代來臨！投資什麼概念股最有機會獲利？",
                imageUrl = "https://img.example/img1.jpg",
                totalViews = 320,
                pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                createTime = Calendar.getInstance().apply { add(Calendar.MINUTE, -30) },
                authorId = "",
                authorName = "作者甲",
                isRead = false,
                isPinned = true,
                stockTags = listOf(
                    InvestmentStrategyArticleItem.StockTag(id = "3008", name = "大立光"),
                    InvestmentStrategyArticleItem.StockTag(id = "2384", name = "金寶"),
                ),
            ),
            onStockTagClick = {},
            onClick = {},
        )
    }
}

/**
 * Previews a read, unpinned article dated one day back. This shows the half-opacity title and the
 * card with no badge.
 */
@Preview
@Composable
private fun InvestmentStrategyArticleCardReadPreview() {
    PublicFeatureTheme {
        InvestmentStrategyArticleCard(
            modifier = Modifier.fillMaxWidth(),
            article = InvestmentStrategyArticleItem(
                articleId = "2",
                title = "法說會行事曆一次看：6月嚴選低利多個股",
                imageUrl = "https://img.example/img2.jpg",
                totalViews = 180,
                pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                createTime = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) },
                authorId = "",
                authorName = "作者乙",
                isRead = true,
                isPinned = false,
                stockTags = listOf(InvestmentStrategyArticleItem.StockTag(id = "2330", name = "台積電")),
            ),
            onClick = {},
            onStockTagClick = {},
        )
    }
}

/**
 * Previews a 5000-view article, which exercises the formatter's handling of a larger count and its
 * heat colour. createTime is three days back.
 */
@Preview
@Composable
private fun InvestmentStrategyArticleCardHighViewCountPreview() {
    PublicFeatureTheme {
        InvestmentStrategyArticleCard(
            modifier = Modifier.fillMaxWidth(),
            article = InvestmentStrategyArticleItem(
                articleId = "3",
                title = "大盤強彈連漲12天近榮景",
                imageUrl = "https://img.example/img3.jpg",
                totalViews = 5000,
                pricingModel = InvestmentStrategyArticleItem.PricingModel.Normal,
                createTime = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) },
                authorId = "",
                authorName = "作者丙",
                isRead = false,
                isPinned = false,
                stockTags = listOf(
                    InvestmentStrategyArticleItem.StockTag(id = "2330", name = "台積電"),
                    InvestmentStrategyArticleItem.StockTag(id = "2317", name = "鴻海"),
                ),
            ),
            onClick = {},
            onStockTagClick = {},
        )
    }
}
