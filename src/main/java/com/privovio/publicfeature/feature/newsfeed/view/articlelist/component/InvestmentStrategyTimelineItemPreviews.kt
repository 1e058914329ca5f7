/*
 * Renders one preview of a timeline: a date header, then time headers, each followed by the
 * article cards that share that time. Because children of the Column stack in call order, a time
 * header must be called before the cards it groups. In this sample hasMore is true on the 23:04
 * header, which has another entry after it, and false on the last one.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 預覽：組合範例（日期標籤 + 時間標籤 + 文章卡片流 + 合併時間線）
 * - 23:04：兩篇文章合併同一 timeline entry
 * - 23:03：單篇文章
 */
@Preview
@Composable
private fun PreviewInvestmentStrategyTimeline() {
    // The background color is read from the current LocalExtensionColorScheme value, so it follows
    // whatever scheme is in effect when the preview composes.
    Column(
        modifier = Modifier
            .background(LocalExtensionColorScheme.current.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── 日期 header ────────────────────────────────────────────
        InvestmentStrategyTimelineDateHeader(dateText = "今天")

        // ── 23:04 時間標籤 + 兩篇文章（同一個 timeline entry 合併）──
        InvestmentStrategyTimelineTimeHeader(time = "23:04", hasMore = true)
        // The title repeats one phrase three times, which shows how the card handles a title too
        // long for one line.
        InvestmentStrategyTimelineArticleCard(
            item = previewArticle(
                id = "1",
                title = "台股開盤走高，AI 概念股領漲，台股開盤走高，AI 概念股領漲，台股開盤走高，AI 概念股領漲",
                viewCount = 1234L,
                isCMoney = false
            ),
            onTopUserClick = {},
            onItemClick = {}
        )
        // This is the second card under the same 23:04 header. It sets the author flag to true and
        // uses a five-digit view count, so the merged entry shows both flag values.
        InvestmentStrategyTimelineArticleCard(
            item = previewArticle(
                id = "2",
                title = "盤中速報：台積電站上千元大關，盤中速報：台積電站上千元大關，盤中速報：台積電站上千元大關",
                viewCount = 56789L,
                isCMoney = true
            ),
            onTopUserClick = {},
            onItemClick = {}
        )

        // ── 23:03 時間標籤 + 文章（新的 timeline entry）──────────
        InvestmentStrategyTimelineTimeHeader(time = "23:03", hasMore = false)
        // A single card under the 23:03 header covers an entry that holds only one article.
        InvestmentStrategyTimelineArticleCard(
            item = previewArticle(
                id = "3",
                title = "外資買超前十大出爐，AI 概念股回補明顯",
                viewCount = 8900L,
                isCMoney = false
            ),
            onTopUserClick = {},
            onItemClick = {}
        )
    }
}
