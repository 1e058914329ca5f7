/*
 * Holds two Compose previews of MaterialInfoSummariesView under the ChipK theme: one with a filled
 * list and one with an empty list. The filled list has nine entries, eight StockEventSignal and
 * one Stock. All of them share the same stock name, so only the summary text and signal type
 * differ from row to row. Both previews pass a no-op onShowMoreSummary, so tapping show-more has
 * no visible effect in the preview. The sample strings are fixed and are not resources.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.composable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.StockEventSignalType
import com.privovio.publicfeature.ui.foundation.component.dash.DashedDivider
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7F3F
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF806B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFA100
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFC6B0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Previews include one summary of each kind, covering both the two-line limit (ExpertInsight,
 * News) and the full-length content path.
 */
@Preview
@Composable
private fun StockEventMaterialInfoSummariesViewPreview() {
    // The ChipK theme type is passed explicitly, so the preview is drawn with that theme's
    // colours.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // emptySummaryText must be given even though this list is not empty. Its value here
        // matters only if the view decides to show it. The eight StockEventSignal entries use
        // eight different signal types, and one Stock entry sits third in the list.
        MaterialInfoSummariesView(
            materialInfoSummaries = listOf(
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "有效主力買/賣",
                    signalType = StockEventSignalType.Supply
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "成交爆量長紅突破頸線阻力",
                    signalType = StockEventSignalType.LongRed
                ),
                MaterialInfoSummary.Stock(
                    stockName = "元大台灣50 2330",
                    summary = "收 32.5 元, 較前日跌 -2.33%"
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "黃金分割率 0.618",
                    signalType = StockEventSignalType.FibonacciRetracement
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "突破頸線找攻擊點",
                    signalType = StockEventSignalType.Software
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "七大訊號組合指標",
                    signalType = StockEventSignalType.Cycle
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "打底後突破三線噴發，先不急出",
                    signalType = StockEventSignalType.ExpertInsight
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "外資買超 |1,200 張",
                    signalType = StockEventSignalType.ForeignInstitutionalTradingInformation
                ),
                MaterialInfoSummary.StockEventSignal(
                    stockName = "元大台灣50 2330",
                    summary = "發法人說明會。",
                    signalType = StockEventSignalType.News
                )
            ),
            emptySummaryText = "無相關工具",
            onShowMoreSummary = {
            }
        )
    }
}

/**
 * Preview for the empty case: the placeholder text followed by the show-more button.
 */
@Preview
@Composable
private fun MaterialInfoSummariesViewEmptyPreview() {
    // This uses the same ChipK theme as the filled preview, so the only difference between the two
    // is the list and the placeholder text.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // An empty listOf() is the input, and the placeholder string differs from the filled
        // preview's. This makes it easy to tell which preview text is actually drawn.
        MaterialInfoSummariesView(
            materialInfoSummaries = listOf(),
            emptySummaryText = "目前暫無相關資料",
            onShowMoreSummary = {
            }
        )
    }
}
