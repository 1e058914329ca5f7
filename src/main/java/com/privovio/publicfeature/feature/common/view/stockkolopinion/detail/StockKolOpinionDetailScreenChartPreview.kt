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
        StockKolTrendEntry(date = null, index = 0, closePrice = 80.46, sentimentType = StockKolSentimentType.Bullish, itemListIndex = null),
        StockKolTrendEntry(date = null, index = 1, closePrice = 50.46, sentimentType = StockKolSentimentType.Bearish, itemListIndex = null),
        StockKolTrendEntry(date = null, index = 2, closePrice = 60.46, sentimentType = StockKolSentimentType.Neutral, itemListIndex = null),
        StockKolTrendEntry(date = null, index = 3, closePrice = 70.46, sentimentType = StockKolSentimentType.Unknown, itemListIndex = null),
    )
    // Both time lines read System.currentTimeMillis(), so they carry practically the same instant
    // and differ only in x position (1 and 2) and in label format, Year versus Month.
    val threeMonthAgo = StockKolTrendTimeLine(
        x = 1f,
        time = System.currentTimeMillis(),
        labelFormat = StockKolTrendTimeLine.LabelFormat.Year,
    )

    val now = StockKolTrendTimeLine(
        x = 2f,
        time = System.currentTimeMillis(),
        labelFormat = StockKolTrendTimeLine.LabelFormat.Month
    )
    val youtubeSummary = StockKolOpinionSummary.Youtube(
        kolId = 12345L,
        thumbnailMediumUrl = null,
        kolName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
        date = taiwanTime,
        kolOpinionCount = 10,
        sentiment = StockKolSentimentType.Bullish,
        opinion = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
        channelId = null,
        youtubeId = "",
    )
    // date moves the Calendar that taiwanTime yields eight days back with Calendar.add, and
    // apply returns that same mutated Calendar.
    val podcastSummary = StockKolOpinionSummary.Podcast(
        kolId = 12345L,
        thumbnailMediumUrl = null,
        kolName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
        date = taiwanTime.apply { add(Calendar.DATE, -8) },
        kolOpinionCount = 10,
        sentiment = StockKolSentimentType.Neutral,
        opinion = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
        channelId = null,
        podcastId = 12345L,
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
        trendEntries = charts,
        bullishCount = 4,
        bearishCount = 4,
        neutralCount = 2,
        totalCount = 10,
        timeLines = listOf(threeMonthAgo, now)
    )
    val uiState = StockKolOpinionDetailUiState(
        stockId = "2330",
        stockName = "台積電",
        kolName = "籌Ｋ鐵粉",
        chartWithSentimentData = chartWithSentiment,
        summaryItems = items,
        workingState = WorkingState.Loaded,
    )
    // remember keeps one lambda instance across recompositions, so the screen always gets the same
    // dispatch, which discards every action.
    val dispatch: (StockKolOpinionDetailUiAction) -> Unit = remember { {} }
    StockKolOpinionDetailScreen(uiState, dispatch)
}
