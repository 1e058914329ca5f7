/*
 * Previews the list view with two loaded items that use different summary subtypes, Youtube and
 * Podcast, so both kinds of entry appear in one list. Each item gets its own calendar from
 * getTaiwanTime, so the two dates are independent: the first is the render time and the second is
 * three days earlier.
 */
package com.privovio.publicfeature.feature.search.view.component.kolopinion

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionItem
import com.privovio.publicfeature.feature.search.view.component.kolopinion.data.SearchCommodityKolOpinionUiState
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

@Preview(showBackground = true)
@Composable
private fun SearchCommodityKolOpinionViewMultiplePreview() {
    // The Youtube summary carries Neutral sentiment and a long multi-sentence text, while the
    // Podcast summary carries Bullish sentiment. The Podcast constructor takes a Long as its last
    // argument where Youtube takes a String. commodityCircleText is passed once to the view, so
    // both rows share the same value rather than having one each.
    SearchCommodityKolOpinionView(
        uiState = SearchCommodityKolOpinionUiState(
            workingState = WorkingState.Loaded,
            items = listOf(
                SearchCommodityKolOpinionItem(
                    stockId = "2330",
                    stockName = "台積電",
                    summary = StockKolOpinionSummary.Youtube(
                        null,
                        "",
                        "達人秀友",
                        getTaiwanTime(),
                        10,
                        StockKolSentimentType.Neutral,
                        "台積電今日開盤承擔主要跌幅，一度跌破月線，導致期上升趨勢中斷，對大盤影響深遠。陳老師認為台積電承擔了市場跌勢，顯示「選股不選市」的重要性。需觀察其未來兩三天是否能站穩月線！",
                        null,
                        null,
                        "12345"
                    )
                ),
                SearchCommodityKolOpinionItem(
                    stockId = "2327",
                    stockName = "國句",
                    summary = StockKolOpinionSummary.Podcast(
                        null,
                        "",
                        "股惑仔",
                        getTaiwanTime().apply { add(Calendar.DATE, -3) },
                        5,
                        StockKolSentimentType.Bullish,
                        "公司在先進製程領域具備獨佔性，使其能維持高且不斷提升的毛利率，並擁有漲價權，相較於大立光，台積電在全球產業鏈中擁有極強的議價能力和競爭優勢，地位穩固。",
                        null,
                        null,
                        12345L
                    )
                )
            )
        ),
        commodityCircleText = "23",
        {}
    )
}
