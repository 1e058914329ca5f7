/*
 * Shows a single line with a name, then a middle-dot separator and a date, keeping the date fully
 * visible by capping the name's width. The row reports its own pixel width to state after layout.
 * The date text then subtracts its own width from that to get the name's pixel limit. The name
 * Text converts that limit to dp. The name starts with a limit of zero and only gets its real
 * width once both layout callbacks have written state and the composable recomposes. The date
 * reads as today, as a day count under 8, or as yyyy/MM/dd.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.getDayDifferentFromToday
import com.privovio.publicfeature.utils.android.extension.isToday
import com.privovio.publicfeature.utils.android.extension.pxToDp

import java.util.Calendar

import kotlin.math.abs

/**
 * A null date still shows the separator, because formatDateText returns an empty string for null.
 */
@Composable
fun StockKolOpinionNameAndDate(
    kolName: String,
    date: Calendar?,
    modifier: Modifier = Modifier,
) {
    // State to hold the measured width of the whole row
    val nameColumnWidth = remember { mutableIntStateOf(0) }

    // The layout callback writes the row's measured width in pixels, and the date's callback below
    // reads it. Each write to the state triggers recomposition, so the name limit follows later
    // size changes.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // Measure the row's width to calculate available space
                nameColumnWidth.intValue = it.size.width
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // State to hold the maximum width available for the KOL name
        val maxWidthForKolNameDp = remember { mutableIntStateOf(0) }

        // KOL Name Text
        Text(
            text = kolName,
            modifier = Modifier
                // Constrain the KOL name's width based on available space
                .widthIn(max = maxWidthForKolNameDp.intValue.pxToDp().dp)
                // Align by baseline with the date text
                .alignBy(LastBaseline)
                .testTagWithResourceId("kol_opinion_kol_name_textView"),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Date Text
        val dateString = " \u00b7 ${date.formatDateText()}"
        // The callback sets the name's limit to the row width minus the date width, both in
        // pixels. For example, a 1000 px row and a 300 px date give the name at most 700 px, which
        // is converted to dp before widthIn uses it.
        Text(
            text = dateString,
            modifier = Modifier
                // Align by baseline with the KOL name text
                .alignBy(LastBaseline)
                .onGloballyPositioned {
                    // Calculate the available width for the KOL name
                    // based on the date's width
                    maxWidthForKolNameDp.intValue = (nameColumnWidth.intValue - it.size.width)
                }
                .testTagWithResourceId("kol_opinion_date_textView"),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            lineHeight = 14.sp,
            fontWeight = FontWeight.W400,
            maxLines = 1
        )
    }
}

/**
 * This is composable only because stringResource must run inside composition.
 */
@Composable
private fun Calendar?.formatDateText(): String {
    if (this == null) return ""
    // abs treats a difference in either direction the same, so dates before and after today both
    // use the day count.
    val differentDays = abs(getDayDifferentFromToday())
    // The today case is checked before the count, so today never reaches the "days ago" string.
    return if (isToday()) {
        stringResource(id = R.string.public_feature_feature_common_today)
    } else if (differentDays < 8) {
        stringResource(
            id = R.string.public_feature_feature_common_days_ago,
            differentDays
        )
    } else {
        // The pattern formats the Calendar's Date with a four-digit year, then month and day,
        // separated by slashes.
        time.formatToString("yyyy/MM/dd")
    }
}

/**
 * This preview uses the current time, so it takes the today branch.
 */
@Preview(
    showBackground = true
)
@Composable
private fun StockKolOpinionNameAndDateTodayPreview() {
    PublicFeatureTheme {
        StockKolOpinionNameAndDate(
            kolName = "KOL123",
            date = Calendar.getInstance(),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun StockKolOpinionNameAndDateYesterdayPreview() {
    PublicFeatureTheme {
        StockKolOpinionNameAndDate(
            kolName = "KOL123",
            date = Calendar.getInstance()
                .apply {
                    // Going back one day exercises the "days ago" string with a count of 1.
                    add(Calendar.DATE, -1)
                },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun StockKolOpinionNameAndDate8DaysAgoPreview() {
    PublicFeatureTheme {
        StockKolOpinionNameAndDate(
            kolName = "KOL123",
            date = Calendar.getInstance()
                .apply {
                    // Going back eight days sits exactly on the exclusive bound, so this preview
                    // shows the yyyy/MM/dd format instead of a count.
                    add(Calendar.DATE, -8)
                },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
