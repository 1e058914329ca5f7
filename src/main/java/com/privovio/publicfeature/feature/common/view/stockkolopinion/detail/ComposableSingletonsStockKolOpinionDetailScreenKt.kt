/*
 * Holds ready-made composable blocks for the stock KOL opinion detail screen: a centered,
 * disabled-colored message for a lazy list with no KOL summary, and two sample renderings of
 * StockKolOpinionDetailScreen. The populated sample builds four trend entries and two timeline
 * labels into a StockKolChartWithSentimentData. It wraps a Youtube and a Podcast summary, split by
 * a Divider, into summary items and combines everything into a Loaded
 * StockKolOpinionDetailUiState. The empty sample relies on the default chart data and state
 * values. Both samples pass a no-op onAction, so interactions change nothing, and the populated
 * one reads the clock, so its timestamps differ on every run.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolChartWithSentimentData
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSummaryItemType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendTimeLine
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * Each val is set once when the object initializes, so every caller reuses the same lambda
 * instance instead of building a new one on each recomposition. The no-summary message lambda has
 * a LazyItemScope receiver, so it can only be invoked where such a scope exists, such as inside a
 * lazy list item. The two screen lambdas take no receiver and can be called from any composable
 * context. No state is shared between them beyond what they read when they run.
 */
internal object `ComposableSingletons$StockKolOpinionDetailScreenKt` {
    // Message shown when there is no KOL summary
    internal val `lambda$293641801`: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.public_feature_feature_common_no_kol_summary),
            color = LocalExtensionColorScheme.current.textAndIconDisable,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }

    // Screen filled with sample chart and summary data
    internal val `lambda$-1085242675`: @Composable () -> Unit = {
        val stockKolTrendEntries = listOf(
            StockKolTrendEntry(null, 0, 80.46, StockKolSentimentType.Bullish, null),
            StockKolTrendEntry(null, 1, 50.46, StockKolSentimentType.Bearish, null),
            StockKolTrendEntry(null, 2, 60.46, StockKolSentimentType.Neutral, null),
            StockKolTrendEntry(null, 3, 70.46, StockKolSentimentType.Unknown, null)
        )
        val timeLineValues = listOf(
            StockKolTrendTimeLine(
                percent = 1f,
                timestamp = System.currentTimeMillis(),
                format = StockKolTrendTimeLine.LabelFormat.Year
            ), StockKolTrendTimeLine(
                percent = 2f,
                timestamp = System.currentTimeMillis(),
                format = StockKolTrendTimeLine.LabelFormat.Month
            )
        )
        val inThreeMonthItem = StockKolOpinionSummary.Youtube(
            null,
            "",
            name = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
            publishTime = getTaiwanTime(),
            score = 10,
            kolSentimentType = StockKolSentimentType.Bullish,
            content = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
            null,
            null,
            summaryId = "12345"
        )
        val beforeThreeMonthItem = StockKolOpinionSummary.Podcast(
            null,
            "",
            name = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
            publishTime = getTaiwanTime().apply {
                // apply changes the Calendar returned by getTaiwanTime in place and then hands
                // that same instance to publishTime, so the podcast item is dated eight days
                // before now. Calendar.add carries across month boundaries, so on the 5th of a
                // month the result lands in the previous month rather than on a negative day.
                add(Calendar.DAY_OF_MONTH, -8)
            },
            score = null,
            kolSentimentType = StockKolSentimentType.Neutral,
            content = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
            null,
            null,
            summaryId = 12345L
        )
        val summaryItems = listOf(
            StockKolSummaryItemType.InThreeMonth(inThreeMonthItem),
            StockKolSummaryItemType.Divider,
            StockKolSummaryItemType.BeforeThreeMonth(beforeThreeMonthItem)
        )
        val chartUiData = StockKolChartWithSentimentData(
            trendEntries = stockKolTrendEntries,
            busySideId = 1,
            neutralSideId = 2,
            inThreeMonthDataCount = 4,
            beforeThreeMonthDataCount = 4,
            maxCount = 10,
            timeStampLine = timeLineValues
        )
        val uiState = StockKolOpinionDetailUiState(
            companyId = "2330",
            companyName = "台積電",
            kolName = "籌Ｋ鐵粉",
            summaryList = summaryItems,
            stockKolChartData = chartUiData,
            state = WorkingState.Loaded
        )
        StockKolOpinionDetailScreen(
            uiState = uiState,
            onAction = {}
        )
    }

    // Screen with an empty chart and no summaries
    internal val `lambda$-406172132`: @Composable () -> Unit = {
        val defaultUiState = StockKolOpinionDetailUiState(
            kolName = "籌Ｋ鐵粉",
            stockKolChartData = StockKolChartWithSentimentData(),
            state = WorkingState.Loaded
        )
        StockKolOpinionDetailScreen(
            uiState = defaultUiState,
            onAction = {}
        )
    }
}
