/*
 * Renders TwStockFluctuationSummaryView once with a fixed, hand-written summary, so the view can
 * be shown without live data. The summary has a title and a two-paragraph daily text joined by
 * "\n" + "\n", which puts a blank line between the paragraphs. It also has a Bull sentiment with
 * three reasons and a lastUpdateTime read from taiwanTime. The modifier fills the width and clips
 * to a shape whose top-start corner is square while the other three are rounded by 12.dp. It then
 * paints ColorFF333333 and pads the content by 16.dp.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stockfluctuation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSentimentType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.TwStockFluctuationSummary
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * Holds the lambda in one val of an object, so every read returns the same instance instead of
 * building a new one.
 */
object `ComposableSingletons$TwStockFluctuationSummaryViewKt` {
    /**
     * The modifier order matters here. Clip comes before background, so the fill follows the
     * rounded shape. Padding comes last, so it insets the content inside the painted area rather
     * than adding space outside it.
     */
    internal val `lambda$101261084`: @Composable () -> Unit = {
        TwStockFluctuationSummaryView(
            summary = TwStockFluctuationSummary(
                title = "股價上漲，AI供應鏈題材熱絡",
                dailySummary = "鴻海(2317)今日盤中股價上漲1.57%，報226.5元，累計成交量逾11.6萬張，早盤震盪後買盤明顯湧現，帶動股價走高。\n" +
                    "\n" +
                    "股價上漲主因在於外資連日積極買超，加上AI伺服器、機器人概念持續發酵，市場資金輪動推升相關族群。法人偏多評等，籌碼與基本面同步強化，操作上建議留意短線追價風險，靈活設定停損。",
                sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                    sentiment = TwStockFluctuationSentimentType.Bull,
                    reasonList = listOf(
                        "AI伺服器與機器人題材受資金青睞",
                        "外資法人持續買超，籌碼面穩健",
                        "基本面與業績展望獲市場正向期待"
                    )
                ),
                lastUpdateTime = taiwanTime
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 12.dp,
                        bottomStart = 12.dp,
                        bottomEnd = 12.dp
                    )
                )
                .background(ColorFF333333)
                .padding(16.dp)
        )
    }
}
