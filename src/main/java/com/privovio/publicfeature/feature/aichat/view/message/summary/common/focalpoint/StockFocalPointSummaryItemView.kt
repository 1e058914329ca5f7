/*
 * Renders one clickable card for a stock focal-point summary, with a title row holding the stock
 * name and a colored signal tag above the summary text. The public composable reads stockName,
 * signalType and content from the summary and passes them to two private composables. The signal
 * type also reaches three private when-mappings, which choose the tag color, the overflow mode and
 * the line limit of the content. Each mapping is an exhaustive when over SignalType with no else
 * branch, so a new signal type will not compile until every mapping handles it. Four previews
 * render one sample card for each signal type inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary.SignalType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA2DDFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD792
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFE2D4
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * The caller's modifier is applied first, so any size or padding it sets lies outside this card's
 * own clip, background, border and inner padding.
 */
@Composable
fun StockFocalPointSummaryItemView(
    stockFocalPointSummary: StockFocalPointSummary,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Clip comes before clickable, so the ripple stays inside the
    // 4.dp rounded corners. Padding comes last, so the whole bordered area responds to clicks
    // while the 8.dp inset applies only to the children.
    Column(
        modifier = modifier
            .clip(shape = RoundedCornerShape(size = 4.dp))
            .background(color = ColorFF414141, shape = RoundedCornerShape(size = 4.dp))
            .border(
                width = 1.dp,
                color = ColorFF5C5C5C,
                shape = RoundedCornerShape(size = 4.dp)
            )
            .clickable { onClick() }
            .padding(all = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 20.dp height is the vertical bound that both auto-sized texts in the title row
        // have to fit.
        TitleRowView(
            stockName = stockFocalPointSummary.stockName,
            signalType = stockFocalPointSummary.signalType,
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 20.dp)
        )
        SummaryContentView(
            content = stockFocalPointSummary.content,
            signalType = stockFocalPointSummary.signalType,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun TitleRowView(
    stockName: String,
    signalType: SignalType,
    modifier: Modifier = Modifier
) {
    // Row measures the unweighted name text before the weighted tag box, and the box gets whatever
    // width is left after the 8.dp gap. A long name therefore squeezes the tag, not the other way
    // round.
    Row(
        modifier = modifier
            .padding(start = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Step-based auto-size chooses the largest step from 14.sp down to 6.sp at which this
        // single line fits the width the row grants and the 20.dp height.
        BasicText(
            text = stockName,
            style = TextStyle(fontWeight = FontWeight.Medium, lineHeight = 1.2.em),
            maxLines = 1,
            color = { ColorFFFFFFFF },
            autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 14.sp)
        )
        // weight(1f) gives the tag all the remaining width, and fillMaxHeight gives it the full
        // 20.dp. CenterStart then centers the tag vertically, even though the row itself aligns to
        // the top.
        Box(
            modifier = Modifier
                .weight(weight = 1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The color is resolved once on each recomposition and captured by the color lambda
            // that BasicText expects.
            val signalTagTextColor = getColor(signalType = signalType)
            BasicText(
                text = signalType.tagName,
                style = TextStyle(fontWeight = FontWeight.Medium, lineHeight = 1.2.em),
                maxLines = 1,
                color = { signalTagTextColor },
                autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 14.sp)
            )
        }
    }
}

@Composable
private fun SummaryContentView(
    content: String,
    signalType: SignalType,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.padding(horizontal = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Line limit and overflow both depend on the signal type. BrokerReport and RevenueNotice
        // get Int.MAX_VALUE lines, so the full text wraps and Clip only takes effect if a parent
        // limits the height. ExpertInsight and News stop after 2 lines and end with an ellipsis.
        Text(
            text = content,
            color = ColorFFD9D9D9,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            overflow = getContentOverFlow(signalType = signalType),
            maxLines = getContentMaxLine(signalType = signalType)
        )
    }
}

/**
 * Picks the tag text color for each signal type. Each of the four types maps to its own color.
 */
private fun getColor(signalType: SignalType): Color {
    return when (signalType) {
        SignalType.BrokerReport -> ColorFFA2DDFF
        SignalType.ExpertInsight -> ColorFFFFD792
        SignalType.News -> ColorFFFFE2D4
        SignalType.RevenueNotice -> ColorFFFBEEB9
    }
}

/**
 * 內容文字溢出效果
 *
 * @param signalType 訊號
 */
private fun getContentOverFlow(signalType: SignalType): TextOverflow {
    // Must stay paired with getContentMaxLine. Clip suits the unlimited types, because nothing is
    // cut unless a height limit is set from outside. Ellipsis marks truncated text for the
    // two-line types.
    return when (signalType) {
        SignalType.BrokerReport,
        SignalType.RevenueNotice -> TextOverflow.Clip

        SignalType.ExpertInsight,
        SignalType.News -> TextOverflow.Ellipsis
    }
}

/**
 * 取得內容文字最大行數
 *
 * @param signalType 訊號
 */
private fun getContentMaxLine(signalType: SignalType): Int {
    // A value of 2 for ExpertInsight or News means that a third wrapped line, or an embedded
    // newline after the second line, is dropped and replaced by the ellipsis.
    return when (signalType) {
        SignalType.BrokerReport,
        SignalType.RevenueNotice -> Int.MAX_VALUE

        SignalType.ExpertInsight,
        SignalType.News -> 2
    }
}

/**
 * This sample has short content and an unlimited line count, so it should render as a single
 * unclipped line.
 */
@Composable
private fun BrokerReportStockFocalPointSummaryItemViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        StockFocalPointSummaryItemView(
            stockFocalPointSummary = StockFocalPointSummary(
                stockId = "2330",
                stockName = "平安",
                signalType = SignalType.BrokerReport,
                content = "平安人生 - 0010 2021/3 2025/03/11 | 配息 28.92 (0.23%)"
            ),
            onClick = {}
        )
    }
}

/**
 * This sample uses the same content as the BrokerReport preview, so the tag color and the two-line
 * limit are the only differences to compare.
 */
@Composable
private fun ExpertInsightStockFocalPointSummaryItemViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        StockFocalPointSummaryItemView(
            stockFocalPointSummary = StockFocalPointSummary(
                stockId = "2330",
                stockName = "台積電",
                signalType = SignalType.ExpertInsight,
                content = "平安人生 - 0010 2021/3 2025/03/11 | 配息 28.92 (0.23%)"
            ),
            onClick = {}
        )
    }
}

/**
 * This sample shows the RevenueNotice tag color together with the unlimited line behavior.
 */
@Composable
private fun RevenueNoticeStockFocalPointSummaryItemViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        StockFocalPointSummaryItemView(
            stockFocalPointSummary = StockFocalPointSummary(
                stockId = "2330",
                stockName = "台灣大",
                signalType = SignalType.RevenueNotice,
                content = "平安人生 - 0010 2021/3 2025/03/11 | 配息 28.92 (0.23%)"
            ),
            onClick = {}
        )
    }
}

/**
 * The long content with embedded newlines exceeds two lines, so this preview shows the ellipsis
 * truncation used for News.
 */
@Composable
private fun NewsStockFocalPointSummaryItemViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        StockFocalPointSummaryItemView(
            stockFocalPointSummary = StockFocalPointSummary(
                stockId = "2330",
                stockName = "MediaTek",
                signalType = SignalType.News,
                content = "聯發科2024年第一季營收23,355 億\n年增率 -11%；單季營收產品組合搭上AI題材大動能外，除3G/4G為手機應用處理器出貨主力，電視、智慧家庭、車用/連網、IOT\nWIFI、行動數據卡/接取點等出貨量亦較2023年Q1成長。"
            ),
            onClick = {}
        )
    }
}
