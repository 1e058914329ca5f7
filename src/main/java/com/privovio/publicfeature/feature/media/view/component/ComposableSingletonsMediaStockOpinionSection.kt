/*
 * Two previews of MediaStockOpinionSection use fixed lists of MediaStockOpinionUiModel. Sample A
 * holds three entries, one per sentiment type, and sample B holds a single entry. Both pass an
 * onClick that takes two arguments and ignores them, so taps in a preview have no effect.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType
import com.privovio.publicfeature.feature.media.view.data.MediaStockOpinionUiModel

@Composable
@Preview
fun MediaStockOpinionSectionSampleA() {
    // The entries run Bullish, Bearish, Neutral, the same order as the single-item previews, so
    // each row can be compared against its standalone version.
    val list = listOf(
        MediaStockOpinionUiModel(
            stockCode = "TSLA",
            stockName = "特斯拉",
            opinionText = "大型科技股引領市場，但近期開始經歷拋售。",
            sentimentType = KolSentimentType.Bullish
        ),
        MediaStockOpinionUiModel(
            stockCode = "AAPL",
            stockName = "蘋果",
            opinionText = "估值偏高，謹慎觀望。",
            sentimentType = KolSentimentType.Bearish
        ),
        MediaStockOpinionUiModel(
            stockCode = "2330",
            stockName = "台積電",
            opinionText = "基本面穩健。",
            sentimentType = KolSentimentType.Neutral
        )
    )
    MediaStockOpinionSection(stockOpinionList = list, onClick = { _, _ -> })
}

@Composable
@Preview
fun MediaStockOpinionSectionSampleB() {
    // A one-element list shows the section with no neighbouring rows.
    val list = listOf(
        MediaStockOpinionUiModel(
            stockCode = "0050",
            stockName = "元大台灣50",
            opinionText = "穩健配置首選。",
            sentimentType = KolSentimentType.Bullish
        )
    )
    MediaStockOpinionSection(stockOpinionList = list, onClick = { _, _ -> })
}
