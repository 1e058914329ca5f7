/*
 * Renders one tappable card for a stock event signal summary. The public composable stacks a title
 * row and a content block inside a rounded, bordered, padded column. The signal type drives three
 * private extension mappings: tag color, content overflow mode and content line limit. Each is an
 * exhaustive `when` expression with no else branch, so a new enum case will not compile until it
 * gets a branch in all three. The isNew flag only adds an orange dot to the title row, stockId is
 * never read here, and four previews show one card per signal type.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA2DDFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF9A516
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD792
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFE2D4
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 事件摘要 item
 *
 * @param stockEventSignalSummary 股票信號摘要
 * @param onClick 點擊事件
 * @param modifier Modifier
 */
@Composable
fun EventSignalSummaryItemView(
    stockEventSignalSummary: StockEventSignalSummary,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before clickable so the press ripple stays inside the 4dp corners. Padding comes
    // after clickable, so the whole card, including its 8dp inset, is the touch target. Title and
    // content are spaced 8dp apart.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = ColorFF414141,
                shape = RoundedCornerShape(4.dp)
            )
            .border(
                width = 1.dp,
                color = ColorFF5C5C5C,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable {
                onClick()
            }
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title row gets a fixed 20dp height because the tag Box inside it uses fillMaxHeight
        // and needs a bounded height to fill.
        EventSignalSummaryTitleRowView(
            stockName = stockEventSignalSummary.stockName,
            signalType = stockEventSignalSummary.signalType,
            isNew = stockEventSignalSummary.isNew,
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
        // Only the content block varies its line count with the signal type; the title row always
        // stays on one line.
        EventSignalSummaryContentView(
            content = stockEventSignalSummary.content,
            signalType = stockEventSignalSummary.signalType,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun EventSignalSummaryTitleRowView(
    stockName: String,
    signalType: StockEventSignalType,
    isNew: Boolean,
    modifier: Modifier = Modifier
) {
    // The 4dp start padding matches the content block's 4dp horizontal padding, so the name and
    // the body text start at the same x.
    Row(
        modifier = modifier
            .padding(start = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The name is not weighted, so the Row measures it before the weighted tag. Step-based
        // auto-size picks the largest size from 6 to 14 sp that fits on one line. At 14sp the
        // 1.2em line height gives 16.8sp, which fits the 20dp row at the default font scale.
        BasicText(
            text = stockName,
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            ),
            color = { ColorFFFFFFFF }
        )
        // The weighted Box only gets the width left after the name and the dot are measured, so a
        // long name makes the tag shrink through auto-size. fillMaxHeight with CenterStart centers
        // the tag vertically, even though the Row aligns its children to Top.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The color is resolved once here, and the ColorProducer lambda below just returns
            // this captured value.
            val signalTagColor = signalType.getColor()
            BasicText(
                text = signalType.tagName,
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 14.sp
                ),
                color = { signalTagColor }
            )
        }
        // 是否為新摘要
        if (isNew) {
            // The dot has no content, so its 8dp size comes from the size modifier alone. It sits
            // at the top of the row because of the Row's Top alignment.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(
                        color = ColorFFF9A516,
                        shape = CircleShape
                    )
                    .size(8.dp)
            )
        }
    }
}

@Composable
private fun EventSignalSummaryContentView(
    content: String,
    signalType: StockEventSignalType,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.padding(horizontal = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Overflow and maxLines are chosen per type. For example, a three-line News text shows two
        // lines ending in an ellipsis. For BrokerReport, Int.MAX_VALUE lines means no lines are
        // cut, so Clip only matters if the parent bounds the height.
        Text(
            text = content,
            color = ColorFFD9D9D9,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            overflow = signalType.getContentOverFlow(),
            maxLines = signalType.getContentMaxLine()
        )
    }
}

/**
 * Maps each signal type to its tag text color; the card background and body text colors are the
 * same for every type.
 */
private fun StockEventSignalType.getColor() = when (this) {
    StockEventSignalType.BrokerReport -> {
        ColorFFA2DDFF
    }
    StockEventSignalType.News -> {
        ColorFFFFE2D4
    }
    StockEventSignalType.ExpertInsight -> {
        ColorFFFFD792
    }
    StockEventSignalType.RevenueNotice -> {
        ColorFFFBEEB9
    }
}

/**
 * Clip is paired with unlimited lines (BrokerReport, RevenueNotice), and Ellipsis with two lines
 * (News, ExpertInsight). Keep this in step with getContentMaxLine when adding or changing a type.
 */
private fun StockEventSignalType.getContentOverFlow() = when (this) {
    StockEventSignalType.BrokerReport -> {
        TextOverflow.Clip
    }
    StockEventSignalType.News -> {
        TextOverflow.Ellipsis
    }
    StockEventSignalType.ExpertInsight -> {
        TextOverflow.Ellipsis
    }
    StockEventSignalType.RevenueNotice -> {
        TextOverflow.Clip
    }
}

/**
 * Int.MAX_VALUE works as "no limit" for the Text maxLines parameter.
 */
private fun StockEventSignalType.getContentMaxLine() = when (this) {
    StockEventSignalType.BrokerReport -> {
        Int.MAX_VALUE
    }
    StockEventSignalType.News -> {
        2
    }
    StockEventSignalType.ExpertInsight -> {
        2
    }
    StockEventSignalType.RevenueNotice -> {
        Int.MAX_VALUE
    }
}

/**
 * Every preview passes isNew = true, so the dot always shows. stockId is empty because this view
 * never reads it.
 */
@Preview
@Composable
private fun BrokerReportEventSignalSummaryItemViewPreview() {
    PublicFeatureTheme {
        EventSignalSummaryItemView(stockEventSignalSummary = StockEventSignalSummary(
            stockName = "內容名稱",
            content = "內容內容",
            stockId = "",
            signalType = StockEventSignalType.BrokerReport,
            isNew = true
        ), onClick = {})
    }
}

/**
 * Shows the two-line, ellipsized content variant.
 */
@Preview
@Composable
private fun ExpertInsightEventSignalSummaryItemViewPreview() {
    PublicFeatureTheme {
        EventSignalSummaryItemView(stockEventSignalSummary = StockEventSignalSummary(
            stockName = "內容名稱",
            content = "內容內容",
            stockId = "",
            signalType = StockEventSignalType.ExpertInsight,
            isNew = true
        ), onClick = {})
    }
}

/**
 * Shows the unlimited, clipped content variant.
 */
@Preview
@Composable
private fun RevenueNoticeEventSignalSummaryItemViewPreview() {
    PublicFeatureTheme {
        EventSignalSummaryItemView(stockEventSignalSummary = StockEventSignalSummary(
            stockName = "內容名稱",
            content = "內容內容",
            stockId = "",
            signalType = StockEventSignalType.RevenueNotice,
            isNew = true
        ), onClick = {})
    }
}

/**
 * Shows the News tag color with the two-line content limit.
 */
@Preview
@Composable
private fun NewsEventSignalSummaryItemViewPreview() {
    PublicFeatureTheme {
        EventSignalSummaryItemView(stockEventSignalSummary = StockEventSignalSummary(
            stockName = "內容名稱",
            content = "內容內容",
            stockId = "",
            signalType = StockEventSignalType.News,
            isNew = true
        ), onClick = {})
    }
}
