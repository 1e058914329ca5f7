/*
 * Renders StockKolOpinionDetailScreen with a hand-built, fully populated loaded state and a
 * dispatcher that ignores every action. It builds chart entries, two time lines and one YouTube
 * and one podcast summary. It wraps them into StockKolChartWithSentimentData and a summary item
 * list, then hands everything to the screen in one StockKolOpinionDetailUiState. Nothing is
 * fetched, and every value is fixed except the timestamps read from the clock.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSummaryItemType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendTimeLine
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiAction
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiState
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

@Composable
fun StockKolOpinionDetailScreenChartPreview() {
    // One entry for each sentiment type, Unknown included, at consecutive x positions 0 to 3, so
    // every StockKolSentimentType value appears once in the chart data.
    val charts = listOf(
        StockKolTrendEntry(xValue = 0, yValue = 80.46, stockKolSentimentType = StockKolSentimentType.Bullish),
        StockKolTrendEntry(xValue = 1, yValue = 50.46, stockKolSentimentType = StockKolSentimentType.Bearish),
        StockKolTrendEntry(xValue = 2, yValue = 60.46, stockKolSentimentType = StockKolSentimentType.Neutral),
        StockKolTrendEntry(xValue = 3, yValue = 70.46, stockKolSentimentType = StockKolSentimentType.Unknown),
    )
    // Both time lines read System.currentTimeMillis(), so they carry practically the same instant
    // and differ only in x position (1 and 2) and in label format, Year versus Month.
    val threeMonthAgo = StockKolTrendTimeLine(
        xValue = 1f,
        timestamp = System.currentTimeMillis(),
        labelFormat = StockKolTrendTimeLine.LabelFormat.Year,
    )

    val now = StockKolTrendTimeLine(
        xValue = 2f,
        timestamp = System.currentTimeMillis(),
        labelFormat = StockKolTrendTimeLine.LabelFormat.Month
    )
    val youtubeSummary = StockKolOpinionSummary.Youtube(
        title = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
        url = "",
        publishAt = taiwanTime,
        createAt = 10,
        sentimentType = StockKolSentimentType.Bullish,
        summary = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
        stockId = "12345"
    )
    // publishAt moves the Calendar that taiwanTime yields eight days back with Calendar.add, and
    // apply returns that same mutated Calendar.
    val podcastSummary = StockKolOpinionSummary.Podcast(
        title = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
        url = "",
        publishAt = taiwanTime.apply { add(Calendar.DATE, -8) },
        sentimentType = StockKolSentimentType.Neutral,
        summary = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
        stockId = 12345L,
    )
    // The YouTube summary goes in InThreeMonth, then a Divider follows, then the podcast goes in
    // BeforeThreeMonth.
    val items = listOf(
        StockKolSummaryItemType.InThreeMonth(
            youtubeSummary
        ),
        StockKolSummaryItemType.Divider,
        StockKolSummaryItemType.BeforeThreeMonth(podcastSummary)
    )
    val chartWithSentiment = StockKolChartWithSentimentData(
        entries = charts,
        thisMonthBullishSum = 1,
        thisMonthBearishSum = 2,
        threeMonthBullishSum = 4,
        threeMonthBearishSum = 4,
        maxYValue = 10,
        timeLines = listOf(threeMonthAgo, now)
    )
    val uiState = StockKolOpinionDetailUiState(
        stockId = "2330",
        stockName = "台積電",
        stockNickName = "籌Ｋ鐵粉",
        chartWithSentiment = chartWithSentiment,
        stockKolSummaryItemTypes = items,
        workingState = WorkingState.Loaded,
    )
    // remember keeps one lambda instance across recompositions, so the screen always gets the same
    // dispatch, which discards every action.
    val dispatch: (StockKolOpinionDetailUiAction) -> Unit = remember { {} }
    StockKolOpinionDetailScreen(uiState, dispatch)
}
