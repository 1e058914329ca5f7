/*
 * Supplies reusable composable lambdas for the stock KOL opinion screen: list-item content for the
 * "all summaries shown" hint, the no-summary message and a section divider, plus two whole views.
 * One builds a complete StockKolOpinionView from hard-coded chart entries, time lines and
 * summaries. The other shows the empty view. Each value is created once when the object
 * initializes and can then be shared by every caller instead of being rebuilt.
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
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiAction
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

/**
 * Holds the lambdas as internal vals, so the same instances are reused on each recomposition that
 * refers to them.
 */
object `ComposableSingletons$StockKolOpinionScreenKt` {
    internal val `lambda$-1437861489`: @Composable LazyItemScope.() -> Unit = {
        StockKolOpinionSummaryAllShowedHint()
    }

    /**
     * Centered 14sp message with 16dp top padding in the theme's disabled text colour, shown as a
     * list item when there is no summary to list.
     */
    internal val `lambda$-302476950`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_common_no_kol_summary),
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            color = LocalExtensionColorScheme.current.textAndIconDisable,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Renders the full view from fixed data in the Loaded state with the All tab, and the action
     * callback ignores every action.
     */
    internal val `lambda$-1647925442`: @Composable () -> Unit = {
        val timeLines = listOf(
            StockKolTrendTimeLine(1f, System.currentTimeMillis(), StockKolTrendTimeLine.LabelFormat.Year),
            StockKolTrendTimeLine(2f, System.currentTimeMillis(), StockKolTrendTimeLine.LabelFormat.Month)
        )
        val entries = listOf(
            StockKolTrendEntry(null, 0, 80.46, StockKolSentimentType.Bullish, null),
            StockKolTrendEntry(null, 1, 50.46, StockKolSentimentType.Bearish, null),
            StockKolTrendEntry(null, 2, 60.46, StockKolSentimentType.Neutral, null),
            StockKolTrendEntry(null, 3, 70.46, StockKolSentimentType.Unknown, null)
        )
        val summaries = listOf(
            StockKolOpinionSummary.Youtube(null, "", "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉", getTaiwanTime(), 10, StockKolSentimentType.Bullish, "台積電持續在先進製程領域保持領先地位,並積極擴展產能。", null, null, "12345"),
            StockKolOpinionSummary.Youtube(null, "", "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉", getTaiwanTime().apply { add(Calendar.DATE, -1) }, null, StockKolSentimentType.Bearish, "台積電持續在先進製程領域保持領先地位,並積極擴展產能。", null, null, "12345"),
            StockKolOpinionSummary.Podcast(null, "", "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉", getTaiwanTime().apply { add(Calendar.DATE, -8) }, null, StockKolSentimentType.Neutral, "台積電持續在先進製程領域保持領先地位,並積極擴展產能。", null, null, 12345L)
        )
        val state = StockKolOpinionUiState(
            "2330",
            StockKolSentimentTab.All,
            StockKolChartWithSentimentData(entries, 1, 2, 4, 4, 10, timeLines),
            summaries,
            WorkingState.Loaded
        )
        StockKolOpinionView("2330", state, { _: StockKolOpinionUiAction -> })
    }

    /**
     * The empty view receives a no-op callback.
     */
    internal val `lambda$727925171`: @Composable () -> Unit = {
        StockKolOpinionEmptyView({})
    }

    /**
     * An 8dp divider in surfaceBackground1 separates list sections.
     */
    internal val `lambda$1969648388`: @Composable LazyItemScope.() -> Unit = {
        Divider(color = LocalExtensionColorScheme.current.surfaceBackground1, thickness = 8.dp)
    }
}
