/*
 * Renders StockFocalPointSummariesView in an IDE preview under the ChipK theme, using a fixed list
 * of sample summaries. The private preview function takes its data from getFocalPointSummaries and
 * passes empty lambdas for both click callbacks, so the two functions share no state and need no
 * call order. The sample list holds four entries for one stock id: a revenue notice first, then
 * three identical news items with long text. This lets the layout be checked with repeated,
 * lengthy rows.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatToString
import java.util.Calendar

/**
 * Only the preview tooling calls this private function. The theme comes from the ThemeType.ChipK
 * argument, so previewing another theme means changing that value.
 */
@Preview
@Composable
private fun EventSignalSummariesViewPreview() {
    // Default(3) hides the toggle row, so only the summary rows are previewed.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Both click handlers are empty, so taps in an interactive preview have no effect.
        // getFocalPointSummaries() is called directly in the composable body, so a fresh list is
        // built on each recomposition.
        StockFocalPointSummariesView(
            originalSummaries = getFocalPointSummaries(),
            summaryShowStatus = StockFocalPointSummaryShowStatus.Default(3),
            onClickSummary = {},
            onClickMoreSummary = {}
        )
    }
}

/**
 * Four entries, so a status that displays three of them leaves one remaining.
 */
private fun getFocalPointSummaries(): List<StockFocalPointSummary> {
    // Entry order matters: the RevenueNotice item comes first, then three News items with stock id
    // "2317" and the same text. trimIndent drops the blank first and last lines of each raw string
    // and the common indentation, so each summary is a single line with no leading spaces or
    // newline.
    return listOf(
        StockFocalPointSummary(
            stockId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.RevenueNotice,
            summary = """
                台積電公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%
            """.trimIndent()
        ),
        StockFocalPointSummary(
            stockId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.News,
            summary = """
                銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進
            """.trimIndent()
        ),
        StockFocalPointSummary(
            stockId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.News,
            summary = """
                銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進
            """.trimIndent()
        ),
        StockFocalPointSummary(
            stockId = "2317",
            stockName = "鴻海",
            signalType = StockFocalPointSummary.SignalType.News,
            summary = """
                銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進
            """.trimIndent()
        )
    )
}
