/*
 * Holds fixed Compose content for the stock KOL opinion screen: three item bodies for a lazy list
 * (a hint that every summary is shown, a thick section divider and a centered "no KOL summary"
 * message), plus two parameterless lambdas. One renders StockKolOpinionView with a filled sample
 * state and the other renders StockKolOpinionEmptyView. None of the lambdas captures outside
 * values, so each field is one reusable instance that callers hand to list items or previews.
 * Theme colors and strings are resolved only when a lambda composes, not when the object is
 * initialised.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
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
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentTab
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendTimeLine
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Suppresses the class-naming style inspection, which would otherwise flag this object's name.
 */
@Suppress("ClassName")
internal object ComposableSingletonsStockKolOpinionScreenKt {
    // Composable lambdas without captures; the Compose compiler hoists them as singleton instances.
    val lambda_1223032336: @Composable LazyItemScope.() -> Unit = {
        StockKolOpinionSummaryAllShowedHint()
    }

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as a lazy-list item body. At
     * 8dp it reads as a band between sections rather than a hairline, and its color comes from the
     * extension color scheme in effect when the item composes.
     */
    val lambda_1503770319: @Composable LazyItemScope.() -> Unit = {
        Divider(
            color = LocalExtensionColorScheme.current.surfaceBackground1,
            thickness = 8.dp
        )
    }

    /**
     * The padding is applied before fillMaxWidth, so the 16dp gap sits above the text.
     * TextAlign.Center then centers the message across the full row width, drawn in the scheme's
     * disabled text color.
     */
    val lambda_87647797: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_common_no_kol_summary),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            color = LocalExtensionColorScheme.current.textAndIconDisable,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Sample state for StockKolOpinionView. The four trend entries, indexed 0 to 3, use each
     * sentiment type once, including Unknown. currentLabelCount equals totalLabelCount at 4. Both
     * time-line labels take System.currentTimeMillis() at composition, so the Year and Month
     * labels differ only in format. The summaries include one scoreAdjust of 10 and two nulls. The
     * Podcast subjective is a Long, while the Youtube ones are Strings. The empty
     * onSentimentElementClick makes sentiment clicks do nothing here.
     */
    val lambda_1647925442: @Composable () -> Unit = {
        StockKolOpinionView(
            stockId = "2330",
            uiState = StockKolOpinionUiState(
                stockId = "2330",
                currentTab = StockKolSentimentTab.All,
                chartWithSentimentData = StockKolChartWithSentimentData(
                    trendEntries = listOf(
                        StockKolTrendEntry(
                            index = 0,
                            sentimentIndex = 80.46,
                            sentimentType = StockKolSentimentType.Bullish
                        ),
                        StockKolTrendEntry(
                            index = 1,
                            sentimentIndex = 50.46,
                            sentimentType = StockKolSentimentType.Bearish
                        ),
                        StockKolTrendEntry(
                            index = 2,
                            sentimentIndex = 60.46,
                            sentimentType = StockKolSentimentType.Neutral
                        ),
                        StockKolTrendEntry(
                            index = 3,
                            sentimentIndex = 70.46,
                            sentimentType = StockKolSentimentType.Unknown
                        )
                    ),
                    kolMessageCount = 1,
                    kolCount = 2,
                    currentLabelCount = 4,
                    totalLabelCount = 4,
                    monthRange = 10,
                    lineLabels = listOf(
                        StockKolTrendTimeLine(
                            index = 1f,
                            timestamp = System.currentTimeMillis(),
                            labelFormat = StockKolTrendTimeLine.LabelFormat.Year
                        ),
                        StockKolTrendTimeLine(
                            index = 2f,
                            timestamp = System.currentTimeMillis(),
                            labelFormat = StockKolTrendTimeLine.LabelFormat.Month
                        )
                    )
                ),
                summaryList = listOf(
                    StockKolOpinionSummary.Youtube(
                        organizationImageUrl = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                        text = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
                        publishDate = taiwanTime,
                        scoreAdjust = 10,
                        scoreAdjustLabel = StockKolSentimentType.Bullish,
                        subjective = "12345"
                    ),
                    StockKolOpinionSummary.Youtube(
                        organizationImageUrl = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                        text = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
                        publishDate = taiwanTime.apply {
                            // apply calls add on the Calendar that taiwanTime returns and then
                            // yields that same instance. This publishDate is therefore one day
                            // earlier than the moment that Calendar held.
                            this.add(
                                Calendar.DAY_OF_MONTH,
                                -1
                            )
                        },
                        scoreAdjust = null,
                        scoreAdjustLabel = StockKolSentimentType.Bearish,
                        subjective = "12345"
                    ),
                    StockKolOpinionSummary.Podcast(
                        organizationImageUrl = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                        text = "台積電持續在先進製程領域保持領先地位,並積極擴展產能。",
                        publishDate = taiwanTime.apply {
                            // Subtracting 8 days lets Calendar roll back across a month boundary
                            // when needed. For example, day 3 of a month that follows a 30-day
                            // month becomes day 25 of that earlier month, because 3 − 8 = −5 and
                            // 30 − 5 = 25.
                            this.add(
                                Calendar.DAY_OF_MONTH,
                                -8
                            )
                        },
                        scoreAdjust = null,
                        scoreAdjustLabel = StockKolSentimentType.Neutral,
                        subjective = 12345L
                    )
                ),
                screenState = WorkingState.Loaded
            ),
            onSentimentElementClick = {

            }
        )
    }

    /**
     * The no-op lambda is StockKolOpinionEmptyView's only argument, so whatever action that view
     * triggers through it has no effect in this rendering.
     */
    val lambda_727925171: @Composable () -> Unit = {
        StockKolOpinionEmptyView({})
    }
}
