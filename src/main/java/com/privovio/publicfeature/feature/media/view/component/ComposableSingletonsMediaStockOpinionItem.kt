/*
 * One preview of MediaStockOpinionItem is given for each of the Bullish, Bearish and Neutral
 * sentiment types, each with a no-op onClick. Apart from sentiment, only the stock code, stock
 * name and opinion text change. The Bullish sample pairs a short name with long opinion text, and
 * the Bearish sample does the reverse.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType

@Composable
@Preview
fun MediaStockOpinionItemSampleBullish() {
    MediaStockOpinionItem(
        stockCode = "TSLA",
        stockName = "特斯拉",
        opinionText = "大型科技股如蘋果在過去幾年中引領市場，但近期開始經歷拋售，顯示市場對於高估值的重估。",
        sentimentType = KolSentimentType.Bullish,
        onClick = {}
    )
}

@Composable
@Preview
fun MediaStockOpinionItemSampleBearish() {
    // The long stockName with a short opinionText tests the layout from the opposite side to the
    // Bullish sample.
    MediaStockOpinionItem(
        stockCode = "AAPL",
        stockName = "蘋果股份有限公司的中文名稱很長很長",
        opinionText = "短評。",
        sentimentType = KolSentimentType.Bearish,
        onClick = {}
    )
}

@Composable
@Preview
fun MediaStockOpinionItemSampleNeutral() {
    // A numeric stockCode string is passed to show that codes are not only letters.
    MediaStockOpinionItem(
        stockCode = "2330",
        stockName = "台積電",
        opinionText = "中立看待。",
        sentimentType = KolSentimentType.Neutral,
        onClick = {}
    )
}
