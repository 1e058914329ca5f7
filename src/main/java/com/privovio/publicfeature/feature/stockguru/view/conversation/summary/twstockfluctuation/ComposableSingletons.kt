package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.twstockfluctuation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSentimentType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * 股價漲跌摘要回應欄位的預覽。
 */
@Composable
@Preview
fun TwStockFluctuationSummaryResponseFieldPreview() {
    // Sample data only: onStockGuruUiAction is a no-op, so taps do nothing in the preview. The
    // mainParagraph holds a blank line between its two paragraphs to show how the field lays out
    // multi-paragraph text. lastUpdatedTime comes from getTaiwanTime() when the preview composes,
    // not from a fixed value. The topic's userInput keeps its _股票名稱_ template, while title
    // carries an already-filled wording.
    TwStockFluctuationSummaryResponseField(
        response = ResponseType.TwStockFluctuationSummaryResponse(
            summary = TwStockFluctuationSummary(
                title = "股價上漲，AI供應鏈題材熱絡",
                mainParagraph = "鴻海(2317)今日盤中股價上漲1.57%，報226.5元，累計成交量逾11.6萬張，早盤震盪後買盤明顯湧現，帶動股價走高。\n" +
                        "\n" +
                        "股價上漲主因在於外資連日積極買超，加上AI伺服器、機器人概念持續發酵，市場資金輪動推升相關族群。法人偏多評等，籌碼與基本面同步強化，操作上建議留意短線追價風險，靈活設定停損。",
                sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                    sentimentType = TwStockFluctuationSentimentType.Bull,
                    reasons = listOf(
                        "AI伺服器與機器人題材受資金青睞",
                        "外資法人持續買超，籌碼面穩健",
                        "基本面與業績展望獲市場正向期待"
                    )
                ),
                lastUpdatedTime = getTaiwanTime()
            ),
            remainedTopicItemList = listOf(
                RemainedTopicItem(
                    topic = TopicAnswer(
                        code = "15",
                        name = "漲跌為什麼",
                        type = TopicType.MarketInterpretation.PriceChangeReason,
                        userInput = "_股票名稱_最近為什麼漲?為什麼跌?"
                    ),
                    title = "台積電最近為什麼漲?為什麼跌?"
                )
            )
        ),
        onStockGuruUiAction = {},
        modifier = Modifier.fillMaxWidth()
    )
}
