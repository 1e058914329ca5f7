/*
 * Holds one fixed composable lambda that renders StockKolTrendChartWithSentimentTabRow with sample
 * data. The data consists of four trend entries covering each sentiment type, two timeline marks
 * stamped with the current clock, fixed mood and buy or sell counts, and the All tab. The lambda
 * is created once with the singleton. On each call it rebuilds the entry and timeline lists,
 * remembers two no-op callbacks in a fixed order and passes everything to the chart. When
 * shouldExecute declines, it skips the group instead.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendTimeLine

/**
 * 固定的 composable lambda 實例。
 */
object `ComposableSingletons$StockKolTrendChartWithSentimentTabRowKt` {
    /**
     * Keyed by 1602068156, this lambda renders the chart with the fixed title given below.
     */
    internal val `lambda$1602068156`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1602068156,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C782@28267L2,783@28305L2,772@27884L433:StockKolTrendChartWithSentimentTabRow.kt#swrewj")
            // shouldExecute gets false only when changed and 0x3 equals 0x2. For example, changed
            // = 0xA gives 0x2, and a false return leads to skipToGroupEnd.
            if (composer.shouldExecute(changed and 0x3 != 0x2, changed and 0x1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1602068156,
                        changed,
                        -1,
                        "com.privovio.publicfeature.feature.common.view.stockkolopinion.ComposableSingletons\$StockKolTrendChartWithSentimentTabRowKt.lambda\$1602068156.<anonymous> (StockKolTrendChartWithSentimentTabRow.kt:730)",
                    )
                }
                // This list is built anew on every run of the body and is not remembered, so each
                // recomposition hands the chart a new list with equal contents. The second
                // argument runs from 0 to 3, giving one entry per sentiment type from Bullish
                // through Unknown, and the first and last arguments are null.
                val chartData =
                    listOf(
                        StockKolTrendEntry(
                            null,
                            0,
                            80.46,
                            StockKolSentimentType.Bullish,
                            null,
                        ),
                        StockKolTrendEntry(
                            null,
                            1,
                            50.46,
                            StockKolSentimentType.Bearish,
                            null,
                        ),
                        StockKolTrendEntry(
                            null,
                            2,
                            60.46,
                            StockKolSentimentType.Neutral,
                            null,
                        ),
                        StockKolTrendEntry(
                            null,
                            3,
                            70.46,
                            StockKolSentimentType.Unknown,
                            null,
                        ),
                    )
                // Each mark reads System.currentTimeMillis() on its own, so their times can differ
                // slightly. They sit at index 1f and 2f with the Year and Month label formats.
                val timeLine =
                    listOf(
                        StockKolTrendTimeLine(
                            index = 1f,
                            time = System.currentTimeMillis(),
                            timeLabelFormat = StockKolTrendTimeLine.LabelFormat.Year,
                        ),
                        StockKolTrendTimeLine(
                            index = 2f,
                            time = System.currentTimeMillis(),
                            timeLabelFormat = StockKolTrendTimeLine.LabelFormat.Month,
                        ),
                    )
                // The first remembered slot holds the tab-click no-op, which is created on first
                // composition and returned unchanged afterwards.
                sourceInformationMarkerStart(composer, 1989264382, "CC(remember):StockKolTrendChartWithSentimentTabRow.kt#9igjgp")
                var onStockKolSentimentTabClick = composer.rememberedValue()
                if (onStockKolSentimentTabClick === Composer.Empty) {
                    onStockKolSentimentTabClick = { _: StockKolSentimentTab -> }
                    composer.updateRememberedValue(onStockKolSentimentTabClick)
                }
                sourceInformationMarkerEnd(composer)
                // The second slot holds the mood-dot no-op. Because it is reused, the chart
                // receives the same callback instance on each pass.
                sourceInformationMarkerStart(composer, 1989265598, "CC(remember):StockKolTrendChartWithSentimentTabRow.kt#9igjgp")
                var onMoodDotClick = composer.rememberedValue()
                if (onMoodDotClick === Composer.Empty) {
                    onMoodDotClick = { _: StockKolTrendEntry -> }
                    composer.updateRememberedValue(onMoodDotClick)
                }
                sourceInformationMarkerEnd(composer)
                // The casts restore the callback types that rememberedValue does not carry. The
                // mood and count arguments are fixed integers, and StockKolSentimentTab.All is
                // passed as the tab value.
                StockKolTrendChartWithSentimentTabRow(
                    title = "達人觀點",
                    stockKolSentimentTab =
                        StockKolSentimentTab.All,
                    moodTrendEntries = chartData,
                    todayMood = 1,
                    yesterdayMood = 2,
                    evenMood = 4,
                    buyCount = 4,
                    sellCount = 10,
                    trendTimeLineData = timeLine,
                    onStockKolSentimentTabClick = onStockKolSentimentTabClick as (StockKolSentimentTab) -> Unit,
                    onMoodDotClick = onMoodDotClick as (StockKolTrendEntry) -> Unit,
                    composer = composer,
                    changed = 0x6db61b0,
                    changed1 = 0x36,
                    changed2 = 0x1,
                )
                // This ends the trace section only when tracing is active, matching the guarded
                // start.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // This branch is reached when shouldExecute returns false. The chart composed
                // earlier is kept, and the lists are not rebuilt.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
