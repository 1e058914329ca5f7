/*
 * Draws the date header for a recent-event list: a month/day label, then an optional label giving
 * the day's distance from today. The caller passes both the date and its day difference, and this
 * code never checks that they agree. The private mapper returns a label only for differences from
 * -5 to 5; outside that range only the date is shown. A preview renders the today case.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatToString
import java.util.Calendar

@Composable
fun InventoryRecentEventDateHeader(
    date: Calendar,
    dayDiffFromToday: Long,
    modifier: Modifier = Modifier
) {
    // One colour scheme from the current theme supplies the colours for the date, the dot and the
    // relative label.
    val scheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The "MM/dd" pattern shows only month and day, so dates in different years produce the
        // same text.
        Text(
            text = date.time.formatToString("MM/dd"),
            color = scheme.textAndIconPrimary,
            fontSize = 18.sp,
            lineHeight = 1.em * 1.2f,
        )

        // A null result skips the whole inner Row, including its 12dp spacing after the date.
        val dayDiffFromTodayText = getDayDiffFromTodayText(dayDiffFromToday)
        dayDiffFromTodayText?.let {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dot appears only for a difference of exactly zero, and it uses the same tint
                // as the label text.
                if (dayDiffFromToday == 0L) {
                    Image(
                        painter = painterResource(R.drawable.public_feature_feature_inventory_ic_focus_dot),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        colorFilter = ColorFilter.tint(scheme.textAndIconTheme4)
                    )
                }
                Text(
                    text = it,
                    color = scheme.textAndIconTheme4,
                    fontSize = 16.sp,
                    lineHeight = 1.em * 1.2f,
                )
            }
        }
    }
}

private fun getDayDiffFromTodayText(dayDiffFromToday: Long): String? {
    // A negative value means a past date. For -3, the first branch negates it and gives "3天前". For
    // 4, the last ranged branch gives "4天後". For 6 or -6, no branch matches and the result is
    // null.
    return when(dayDiffFromToday) {
        in -5L..-2L -> "${-dayDiffFromToday}天前"
        -1L -> "昨天"
        0L -> "今天"
        1L -> "明天"
        in 2L..5L -> "${dayDiffFromToday}天後"
        else -> null
    }
}

@Preview
@Composable
private fun InventoryRecentEventDateHeaderPreview() {
    // A difference of 0 makes the preview show both the dot and the today label.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Column {
            InventoryRecentEventDateHeader(
                date = Calendar.getInstance(),
                dayDiffFromToday = 0L,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
