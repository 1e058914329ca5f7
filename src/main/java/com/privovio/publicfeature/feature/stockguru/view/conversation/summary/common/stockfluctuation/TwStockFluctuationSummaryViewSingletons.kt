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

// Preview content with sample data.
val twStockFluctuationSummaryPreview:  @Composable () -> Unit = {
    TwStockFluctuationSummaryView(
        twStockFluctuationSummary = TwStockFluctuationSummary(
            headline = "股價上漲，AI供應鏈題材熱絡",
            content = "鴻海(2317)今日盤中股價上漲1.57%，報226.5元，累計成交量逾11.6萬張，早盤震盪後買盤明顯湧現，帶動股價走高。\n\n" +
                    "股價上漲主因在於外資連日積極買超，加上AI伺服器、機器人概念持續發酵，市場資金輪動推升相關族群。法人偏多評等，籌碼與基本面同步強化，操作上建議留意短線追價風險，靈活設定停損。",
            sentimentAnalysis = TwStockFluctuationSummary.SentimentAnalysis(
                sentimentType = TwStockFluctuationSentimentType.Bull,
                brightSpots = listOf(
                    "AI伺服器與機器人題材受資金青睞",
                    "外資法人持續買超，籌碼面穩健",
                    "基本面與業績展望獲市場正向期待",
                ),
            ),
            lastUpdateTimestamp = taiwanTime,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 12.dp,
                    bottomStart = 12.dp,
                    bottomEnd = 12.dp,
                )
            )
            .background(
                color = ColorFF333333,
            )
            .padding(16.dp),
    )
}
