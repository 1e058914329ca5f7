/*
 * Renders an AI stock-opinion section: a header row, then one MediaStockOpinionItem per model,
 * with a divider between neighbouring items. MediaStockOpinionSection builds the list and the
 * private header builds the title row. Clicks flow up through onItemClicked. The item passes back
 * its single argument, and the section pairs it with that model's stockName. An empty list renders
 * nothing at all. Two previews cover the multi-item and single-item layouts under the ChipK theme.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.view.data.MediaStockOpinionUiModel
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * AI 看法區塊
 *
 * 標題 + 以 Divider 分隔的 [MediaStockOpinionItem] 列表。
 * 列表為空時不顯示任何內容。
 *
 * @param opinions AI 看法列表
 * @param onItemClicked 使用者點擊任一個股票項目的 callback
 */
@Composable
fun MediaStockOpinionSection(
    opinions: List<MediaStockOpinionUiModel>,
    onItemClicked: (stockId: String, stockName: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before anything is emitted means an empty list produces no header and takes no
    // space, and the caller's modifier is never applied.
    if (opinions.isEmpty()) return

    // The scheme is read once in composable scope so the dividers inside the loop can use its
    // border color.
    val colorScheme = LocalExtensionColorScheme.current

    Column(modifier = modifier.fillMaxWidth()) {
        MediaStockOpinionHeader()

        // The index is tracked only so that each item can be compared with lastIndex when deciding
        // whether to draw a divider.
        opinions.forEachIndexed { index, item ->
            MediaStockOpinionItem(
                commodityId = item.commodityId,
                stockName = item.stockName,
                opinion = item.opinion,
                sentiment = item.sentiment,
                onClick = { onItemClicked(it, item.stockName) },
            )
            // A divider is drawn only between items. For two opinions, index 0 gets a divider and
            // index 1 (the lastIndex) does not, so N items yield N−1 dividers and a single item
            // gets none.
            if (index != opinions.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorScheme.borderPrimary,
                    thickness = 1.dp,
                )
            }
        }
    }
}

/**
 * Header row with a rounded vertical accent bar and a SemiBold title on the left, and a smaller
 * secondary note pushed to the right end.
 */
@Composable
private fun MediaStockOpinionHeader() {
    val colorScheme = LocalExtensionColorScheme.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTagWithResourceId("media_stock_opinion_header_view"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 左側直線 icon
        Box(
            Modifier
                .size(width = 3.dp, height = 16.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(colorScheme.textAndIconTheme1),
        )
        // Fixed 8dp gap between the 3dp accent bar and the title.
        Spacer(modifier = Modifier.size(8.dp))
        // 主標題，SemiBold 強調
        Text(
            text = stringResource(R.string.public_feature_feature_media_stock_opinion_section_title),
            color = colorScheme.textAndIconPrimary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em,
        )
        // The weighted spacer takes all the width left over in the full-width Row, so the note
        // sits flush at the end however long the title is.
        Spacer(modifier = Modifier.weight(1f))
        // 靠右提示文字
        Text(
            text = stringResource(R.string.public_feature_feature_media_stock_opinion_ai_note),
            color = colorScheme.textAndIconSecondary,
            fontSize = 12.textDp,
            lineHeight = 1.2.em,
        )
    }
}

/**
 * Two items with opposite sentiments, so exactly one divider appears between them.
 */
@Preview
@Composable
private fun MediaStockOpinionSectionPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            MediaStockOpinionSection(
                opinions = listOf(
                    MediaStockOpinionUiModel(
                        commodityId = "2330",
                        stockName = "台積電",
                        opinion = "台積電在 AI 晶片需求強勁推動下，第二季展望樂觀，營收創新高。",
                        sentiment = KolSentimentType.Bullish,
                    ),
                    MediaStockOpinionUiModel(
                        commodityId = "2454",
                        stockName = "聯發科",
                        opinion = "聯發科 Q2 營運展望保守，AI ASIC 拉貨動能放緩，短期股價預期震盪。",
                        sentiment = KolSentimentType.Bearish,
                    ),
                ),
                onItemClicked = { _, _ -> },
            )
        },
    )
}

/**
 * A single neutral item hits the lastIndex case on index 0, so no divider is drawn under the
 * header's only entry.
 */
@Preview
@Composable
private fun MediaStockOpinionSectionSingleItemPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            MediaStockOpinionSection(
                opinions = listOf(
                    MediaStockOpinionUiModel(
                        commodityId = "2881",
                        stockName = "富邦金",
                        opinion = "利率環境穩定，金融股第一季獲利表現符合預期。",
                        sentiment = KolSentimentType.Neutral,
                    ),
                ),
                onItemClicked = { _, _ -> },
            )
        },
    )
}
