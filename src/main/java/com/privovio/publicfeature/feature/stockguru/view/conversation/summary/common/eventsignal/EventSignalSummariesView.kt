/*
 * Renders a rounded dark card of stock event-signal summaries: a title row with the last update
 * time, one item per summary that the show status chooses to display, and, unless the status is
 * Default, a button for more summaries. The rows shown come from the status's displaySummaries,
 * while originalSummaries is used only to count how many are left out. Clicks on items and on the
 * button go to the caller through callbacks. The card keeps no folded or expanded state of its
 * own, so the caller must pass a new status after onClickMoreSummary, as the preview does with
 * Folded and Expanded.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.eventsignal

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummary
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalSummaryShowStatus
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.formatToString

import java.util.Calendar

/**
 * 個股事件訊號摘要 View.
 *
 * @param originalSummaries 原始資料.
 * @param summaryShowStatus 摘要顯示狀態.
 * @param lastUpdateTime 上次更新時間.
 * @param onClickSummary 點擊摘要 item.
 * @param onClickMoreSummary 點擊更多摘要.
 * @param modifier [Modifier].
 */
@Composable
fun EventSignalSummariesView(
    originalSummaries: List<StockEventSignalSummary>,
    summaryShowStatus: StockEventSignalSummaryShowStatus,
    lastUpdateTime: Calendar,
    onClickSummary: (StockEventSignalSummary) -> Unit,
    onClickMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Cached per status value, so recompositions caused by other parameters reuse the same list. A
    // different status recomputes it.
    val displaySummaries: List<StockEventSignalSummary> = remember(
        summaryShowStatus
    ) {
        // Each status carries the exact list to render. Folding or expanding is done by the caller
        // building a status, not by slicing here.
        summaryShowStatus.displaySummaries
    }
    // Clip comes before background so the fill gets the rounded corners, and padding comes after
    // background so the 12dp inset stays inside the coloured area. spacedBy puts 12dp between the
    // title, every item and the button.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        //Title
        TitleView(
            lastUpdateTime = lastUpdateTime,
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp)
        )
        //Item
        displaySummaries.forEach { summary ->
            EventSignalSummaryItemView(
                stockEventSignalSummary = summary,
                onClick = { onClickSummary(summary) },
                modifier = Modifier.fillMaxWidth()
            )
        }
        //更多摘要按鈕
        if (summaryShowStatus !is StockEventSignalSummaryShowStatus.Default) {
            // Example: with 4 original summaries and a Folded status holding 2, the count is 4 - 2
            // = 2 and the button reads "剩餘 2 則". When Expanded, the count is still computed but
            // the label ignores it.
            MoreSummaryButtonView(
                status = summaryShowStatus,
                remainedSummariesCount = getRemainedCount(
                    originalSummariesSize = originalSummaries.size,
                    disPlaySummariesSize = displaySummaries.size
                ),
                onClickMoreSummary = onClickMoreSummary,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
            )
        }
    }
}

/**
 * 摘要 Title.
 */
@Composable
private fun TitleView(
    lastUpdateTime: Calendar,
    modifier: Modifier = Modifier
) {
    // Top alignment pins both texts to the top of the 22dp row, with a 10dp gap between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Row measures unweighted children first, so the update-time text keeps its natural width
        // and this weighted box takes whatever width is left.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // StepBased auto-size tries sizes from 16sp down to 6sp and keeps the largest one that
            // fits on one line in the space left by the time text.
            BasicText(
                text = "最新焦點",
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFFFFFFFF },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 16.sp
                )
            )
        }
        // Not weighted, so it is laid out at its full auto-sized width (up to 14sp) and pushes the
        // title to shrink first.
        BasicText(
            text = lastUpdateTime.getDisplayText(),
            style = TextStyle(
                fontWeight = FontWeight.Normal,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { ColorFFC0C0C0 },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
    }
}

/**
 * 更多摘要按鈕 View.
 *
 * @param status [StockEventSignalSummaryShowStatus].
 * @param remainedSummariesCount 剩餘摘要數量.
 * @param onClickMoreSummary 點擊更多摘要事件.
 * @param modifier [Modifier].
 */
@Composable
private fun MoreSummaryButtonView(
    status: StockEventSignalSummaryShowStatus,
    remainedSummariesCount: Int,
    onClickMoreSummary: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on status and remainedSummariesCount, so the Folded text follows the current count.
    val (text, vector) = remember(status, remainedSummariesCount) {
        // The when lists all three status types without an else branch. Default maps to empty text
        // and no icon, though the parent never shows this button for Default.
        when (status) {
            is StockEventSignalSummaryShowStatus.Expanded -> {
                "收合" to Icons.Default.KeyboardArrowUp
            }

            is StockEventSignalSummaryShowStatus.Folded -> {
                "剩餘 $remainedSummariesCount 則" to Icons.Default.KeyboardArrowDown
            }

            is StockEventSignalSummaryShowStatus.Default -> {
                "" to null
            }
        }
    }
    // The whole row is the touch target, and the same callback fires whether the label says
    // collapse or remaining, so the caller must read its current status to decide what to do.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClickMoreSummary
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Single line, shrinking from 14sp toward 6sp if the 20dp-high button row is too narrow
        // for the label.
        BasicText(
            text = text,
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { ColorFFC0C0C0 },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp
            )
        )
        // The 4dp spacer sits inside let, so a status without an icon gets neither the arrow nor a
        // stray gap after the text.
        vector?.let {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                imageVector = it,
                contentDescription = "",
                modifier = Modifier.size(10.dp),
                tint = ColorFFFFFFFF
            )
        }
    }
}

/**
 * 取得上次更新時間文字.
 */
private fun Calendar.getDisplayText(): String {
    // The date part is dropped and only the 24-hour clock time is shown; for example 14:05 gives
    // "上次更新 14:05".
    return "上次更新 ${time.formatToString("HH:mm")}"
}

/**
 * 取得剩餘訊號數量.
 */
private fun getRemainedCount(
    originalSummariesSize: Int,
    disPlaySummariesSize: Int
): Int {
    // Clamped so the count never goes negative: with 2 original summaries and 3 displayed, the
    // result is 0 instead of -1.
    return (originalSummariesSize - disPlaySummariesSize).coerceAtLeast(0)
}


/**
 * Interactive preview that shows the button switching the card from Folded to Expanded.
 */
@Composable
@Preview
private fun EventSignalSummariesViewPreview() {
    // The state is created inside the theme block so the remembered status lives in the same
    // composition as the card.
    PublicFeatureTheme {
        // Status is held locally so clicking the button in the preview expands the list.
        var status by remember {
            // Starts Folded with the first two of the four samples, so the preview opens showing
            // two items and "剩餘 2 則".
            mutableStateOf<StockEventSignalSummaryShowStatus>(
                StockEventSignalSummaryShowStatus.Folded(getSignalSummaries().take(2))
            )
        }
        // Clicking always sets Expanded with all four samples. A second click sets Expanded again,
        // so the preview does not fold back.
        EventSignalSummariesView(
            originalSummaries = getSignalSummaries(),
            summaryShowStatus = status,
            lastUpdateTime = Calendar.getInstance(),
            onClickSummary = {},
            onClickMoreSummary = {
                status = StockEventSignalSummaryShowStatus.Expanded(getSignalSummaries())
            },
            modifier = Modifier.padding(20.dp)
        )
    }
}

/**
 * Four sample summaries that mix a RevenueNotice with several News entries and alternate isNew, so
 * the preview shows both kinds of item and long multi-clause content.
 */
private fun getSignalSummaries(): List<StockEventSignalSummary> {
    return listOf(
        StockEventSignalSummary(
            stockId = "2317",
            stockName = "鴻海",
            content = "台積電公告2025年7月營收為新台幣3,231億6,600萬元，較上月增22.5%，年增25.8%",
            signalType = StockEventSignalType.RevenueNotice,
            isNew = true
        ),
        StockEventSignalSummary(
            stockId = "2317",
            stockName = "鴻海",
            content = "銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進",
            signalType = StockEventSignalType.News,
            isNew = false
        ),
        StockEventSignalSummary(
            stockId = "2317",
            stockName = "鴻海",
            content = "銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進",
            signalType = StockEventSignalType.News,
            isNew = true
        ),
        StockEventSignalSummary(
            stockId = "2317",
            stockName = "鴻海",
            content = "銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進,銅箔廠金居（8358）進入分盤處置，連續兩天重挫，昨日外資進",
            signalType = StockEventSignalType.News,
            isNew = false
        )
    )
}
