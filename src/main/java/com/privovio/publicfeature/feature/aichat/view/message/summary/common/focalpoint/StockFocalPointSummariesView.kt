/*
 * Renders a rounded dark card of stock focal-point summaries: a title row with an optional update
 * time, one clickable item per summary chosen by the show status, and an optional expand or
 * collapse button. The parent owns the show status and the full summary list. The parent passes
 * both in and receives taps through two callbacks. This view holds no state of its own beyond
 * remembered values. The button's remaining count is the full list size minus the displayed size.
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
 * Both callbacks go straight to the parent. The view expects the parent to change
 * summaryShowStatus when the more button is tapped.
 */
@Composable
fun StockFocalPointSummariesView(
    originalSummaries: List<StockFocalPointSummary>,
    summaryShowStatus: StockFocalPointSummaryShowStatus,
    onClickSummary: (StockFocalPointSummary) -> Unit,
    onClickMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
    updateTime: Calendar? = null
) {
    // Keyed only on summaryShowStatus, so the displayed list is re-read only when a status that is
    // not equal to the previous one arrives.
    val displaySummaries = remember(summaryShowStatus) {
        summaryShowStatus.displaySummaries
    }

    // Modifier order matters here. Clipping before the background rounds the colored area, and
    // padding after the background keeps the 12dp inset inside the card.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        TitleView(
            updateTime = updateTime,
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp)
        )

        // Each item gets a lambda remembered on the callback and summary, so the same lambda
        // instance is passed back while neither changes.
        displaySummaries.forEach { summary ->
            val onClick = remember(onClickSummary, summary) {
                { onClickSummary(summary) }
            }
            StockFocalPointSummaryItemView(
                stockFocalPointSummary = summary,
                onClick = onClick,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // The button appears only for Expanded and Folded. With Default, the card shows just the
        // title and items.
        if (summaryShowStatus !is StockFocalPointSummaryShowStatus.Default) {
            // This uses the full list size rather than the displayed one. For example, 8 summaries
            // with 3 shown gives a count of 5.
            val remainedSummariesCount = getRemainedCount(originalSummaries.size, displaySummaries.size)
            MoreSummaryButtonView(
                summaryShowStatus = summaryShowStatus,
                remainedSummariesCount = remainedSummariesCount,
                onClickMoreSummary = onClickMoreSummary,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
            )
        }
    }
}

@Composable
private fun TitleView(
    updateTime: Calendar?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With maxLines set to 1, step-based auto-size shrinks the title from 16sp toward 6sp
        // until it fits on one line.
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
                maxFontSize = 16.sp,
            )
        )

        // Without an update time, the row holds only the title.
        if (updateTime != null) {
            // The weighted spacer takes all leftover width, pushing the update time to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            // The time is formatted with the HH:mm pattern through the formatToString extension.
            BasicText(
                text = "上次更新 ${updateTime.time.formatToString("HH:mm")}",
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 1.2.em
                ),
                maxLines = 1,
                color = { ColorFFC0C0C0 },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 14.sp,
                )
            )
        }
    }
}

@Composable
private fun MoreSummaryButtonView(
    summaryShowStatus: StockFocalPointSummaryShowStatus,
    remainedSummariesCount: Int,
    onClickMoreSummary: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label and icon are recomputed only when the status or the count changes.
    val (title, image) = remember(summaryShowStatus, remainedSummariesCount) {
        // Expanded shows a collapse label with an up arrow, and Folded shows the remaining count
        // with a down arrow. Default yields an empty label and no icon, although the caller never
        // passes Default here.
        when (summaryShowStatus) {
            is StockFocalPointSummaryShowStatus.Expanded -> {
                "收合" to Icons.Default.KeyboardArrowUp
            }
            is StockFocalPointSummaryShowStatus.Folded -> {
                "剩餘 $remainedSummariesCount 則" to Icons.Default.KeyboardArrowDown
            }
            is StockFocalPointSummaryShowStatus.Default -> {
                "" to null
            }
        }
    }

    // The whole centered row is the tap target. It forwards to onClickMoreSummary whatever the
    // current status is.
    Row(
        modifier = modifier.clickable(onClick = onClickMoreSummary),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = title,
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            maxLines = 1,
            color = { ColorFFC0C0C0 },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 14.sp,
            )
        )

        // The icon and its 4dp gap are added only when the chosen status supplied an image.
        if (image != null) {
            Spacer(modifier = Modifier.width(4.dp))

            Icon(
                imageVector = image,
                contentDescription = "",
                modifier = Modifier.size(10.dp),
                tint = ColorFFFFFFFF
            )
        }
    }
}

private fun getRemainedCount(
    originalSummariesSize: Int,
    disPlaySummariesSize: Int,
): Int {
    // The difference is clamped at zero, so a displayed list longer than the original gives 0, not
    // a negative count. For example, 2 original and 3 displayed gives 0.
    return (originalSummariesSize - disPlaySummariesSize).coerceAtLeast(0)
}
