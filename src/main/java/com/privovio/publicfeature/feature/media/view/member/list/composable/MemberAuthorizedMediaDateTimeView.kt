/*
 * Renders a short date label for a paid media item, drawn either as a red live-style row or as a
 * grey plain-text box. The public composable turns the source type and two optional Calendar
 * values into a string through formatMediaDateTime. That string shows the upcoming start date,
 * built by getFutureMediaItemTimeText, until the start has passed, and the expiry date after that.
 * The same three live source types decide both the wording suffix and which private layout draws
 * the string, so the two checks must stay in step. Nothing is drawn when either time is missing.
 */
package com.privovio.publicfeature.feature.media.view.member.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF9B9B9B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD0021B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEE223B
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.utils.android.extension.formatToChineseWeekDayString
import com.privovio.publicfeature.utils.android.extension.formatToStringWithChineseWeekDay
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

/** 付費影音時間顯示 */
@Composable
internal fun MemberAuthorizedMediaDateTimeView(
    sourceType: MediaSourceType,
    startTime: Calendar?,
    expireTime: Calendar?,
    modifier: Modifier = Modifier
) {
    // The string is cached per source type and the two Calendars. The future-versus-expired choice
    // against taiwanTime is only re-evaluated when a key changes or the composition is recreated,
    // not as the clock passes the start time. A null result returns early and emits no UI.
    val dateTimeString =
        remember(key1 = sourceType, key2 = startTime, key3 = expireTime) {
            formatMediaDateTime(
                sourceType = sourceType,
                startTime = startTime,
                expireTime = expireTime
            )
        } ?: return

    // This list of live types must match the one in formatMediaDateTime. A type added to only one
    // of them gets the live badge with the non-live wording, or the reverse.
    when (sourceType) {
        MediaSourceType.MDBSLive,
        MediaSourceType.STRAASLive,
        MediaSourceType.CMoneyLive -> {

            LiveMediaDateTimeView(
                dateTimeString = dateTimeString,
                modifier = modifier
            )
        }

        else -> {
            VideoMediaDateTimeView(
                dateTimeString = dateTimeString,
                modifier = modifier
            )
        }
    }
}

/**
 * Returns null unless both times are set, so with only one of them present the caller draws
 * nothing.
 */
private fun formatMediaDateTime(
    sourceType: MediaSourceType,
    startTime: Calendar?,
    expireTime: Calendar?
): String? {
    return when {
        // 包含開始與到期時間
        startTime != null && expireTime != null -> {
            // Live items are labelled with a start suffix, and other items with a suffix marking
            // when viewing opens.
            val startTimePrefix =
                if (
                    sourceType == MediaSourceType.MDBSLive ||
                        sourceType == MediaSourceType.STRAASLive ||
                        sourceType == MediaSourceType.CMoneyLive
                ) {
                    "開始"
                } else {
                    "後可觀看"
                }

            // Only a start strictly later than now counts as future, so a start equal to the
            // current millisecond already shows the expiry text. Once started, the label becomes
            // the expiry date formatted with yyyy/MM/dd, followed by the expiry word.
            if (startTime.timeInMillis > taiwanTime.timeInMillis) {
                // 還沒到開始時間
                getFutureMediaItemTimeText(
                    startTime = startTime,
                    startTimePrefix = startTimePrefix
                )
            } else {
                "${expireTime.formatToStringWithChineseWeekDay("yyyy/MM/dd")} 到期"
            }
        }

        else -> {
            null
        }
    }
}

/**
 * Builds the text by hand from Calendar fields rather than with a date pattern. It zero-pads month
 * and day to two digits, appends the weekday in parentheses with no space before it, then adds a
 * space and the prefix.
 */
private fun getFutureMediaItemTimeText(
    startTime: Calendar,
    startTimePrefix: String
): String {
    val year = startTime[Calendar.YEAR]
    // Calendar.MONTH is zero-based, so index 2 becomes 3 and pads to "03", and a day of 5 pads to
    // "05".
    val month = startTime[Calendar.MONTH] + 1
    val day = startTime[Calendar.DAY_OF_MONTH]
    val monthText = month.toString().padStart(length = 2, padChar = '0')
    val dayText = day.toString().padStart(length = 2, padChar = '0')
    val weekdayText = "(${startTime.time.formatToChineseWeekDayString()})"
    return "$year/$monthText/$dayText$weekdayText $startTimePrefix"
}

@Composable
private fun LiveMediaDateTimeView(
    dateTimeString: String,
    modifier: Modifier = Modifier
) {
    // The live layout is a red badge box followed by the date text in a brighter red, spaced 5dp
    // apart and vertically centred.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // Background comes before padding in the chain, so the red fill also covers the padded
        // area around the badge text.
        Box(
            modifier = Modifier
                .background(ColorFFD0021B)
                .padding(horizontal = 4.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "直播",
                fontSize = 13.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1,
                color = ColorFFFFFFFF
            )
        }
        // This text has no maxLines, so a long date string may wrap while the badge stays on one
        // line.
        Text(
            text = dateTimeString,
            fontSize = 13.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            color = ColorFFEE223B
        )
    }
}

@Composable
private fun VideoMediaDateTimeView(
    dateTimeString: String,
    modifier: Modifier = Modifier
) {
    // The non-live layout is grey text only, anchored to the top-start of a Box that receives the
    // caller's modifier.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = dateTimeString,
            fontSize = 13.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            color = ColorFF9B9B9B
        )
    }
}

@Preview
@Composable
private fun FutureLiveMediaDateTimeViewPreviewWithTime() {
    // Adds one day to the value read from taiwanTime so the start lies in the future and the live
    // start wording shows.
    val tomorrow = taiwanTime
    tomorrow.add(Calendar.DAY_OF_YEAR, 1)
    PublicFeatureTheme {
        MemberAuthorizedMediaDateTimeView(
            sourceType = MediaSourceType.CMoneyLive,
            startTime = tomorrow,
            expireTime = tomorrow,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun CurrentLiveMediaDateTimeViewPreviewWithTime() {
    // Moving one day back puts the start in the past, so the expiry text shows, dated yesterday
    // because expireTime is the same Calendar.
    val yesterday = taiwanTime
    yesterday.add(Calendar.DAY_OF_YEAR, -1)
    PublicFeatureTheme {
        MemberAuthorizedMediaDateTimeView(
            sourceType = MediaSourceType.CMoneyLive,
            startTime = yesterday,
            expireTime = yesterday,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun FutureVideoMediaDateTimeViewPreviewWithTime() {
    // Covers the same future case for a non-live type, giving grey text with the viewing-opens
    // suffix.
    val tomorrow = taiwanTime
    tomorrow.add(Calendar.DAY_OF_YEAR, 1)
    PublicFeatureTheme {
        MemberAuthorizedMediaDateTimeView(
            sourceType = MediaSourceType.CMoney,
            startTime = tomorrow,
            expireTime = tomorrow,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun CurrentVideoMediaDateTimeViewPreviewWithTime() {
    val yesterday = taiwanTime
    yesterday.add(Calendar.DAY_OF_YEAR, -1)
    PublicFeatureTheme {
        MemberAuthorizedMediaDateTimeView(
            sourceType = MediaSourceType.CMoney,
            startTime = yesterday,
            expireTime = yesterday,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Both times are null, so this preview renders nothing.
 */
@Preview
@Composable
private fun MediaDateTimeViewPreviewWithoutTime() {
    PublicFeatureTheme {
        MemberAuthorizedMediaDateTimeView(
            sourceType = MediaSourceType.MDBSLive,
            startTime = null,
            expireTime = null
        )
    }
}
