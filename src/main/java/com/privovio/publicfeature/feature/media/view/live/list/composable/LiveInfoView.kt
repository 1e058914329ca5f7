/*
 * Renders a live-stream summary as a vertical stack: a start-time row, the description, and, for
 * paid streams, a price line. LiveInfoView passes startTimeText and viewCount to
 * TimeAndViewCountRowView, and turns price plus hasAuth into text through the Int.getPriceText
 * extension. Nullable parameters decide which parts appear, so callers leave out viewCount or
 * price to hide them. Two previews render a paid case and a free case.
 */
package com.privovio.publicfeature.feature.media.view.live.list.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RemoveRedEye
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB1B1B1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 直播簡介資訊
 *
 * @param startTimeText 直播開始時間文字
 * @param description 直播描述
 * @param price 直播價格，如果傳入[price]不為null，代表是收費直播
 * @param hasAuth 是否擁有觀看收費直播的權限
 * @param viewCount 觀看人數，如果傳入[viewCount]不為null，代表該直播可觀看的觀看人數
 */
@Composable
fun LiveInfoView(
    startTimeText: String,
    description: String,
    modifier: Modifier = Modifier,
    viewCount: Int? = null,
    price: Int? = null,
    hasAuth: Boolean = false
) {
    // spacedBy(4.dp) puts 4dp between the children present and adds none after the last one, so a
    // free stream ends at the description.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TimeAndViewCountRowView(
            startTimeText = startTimeText,
            viewCount = viewCount,
            modifier = Modifier.fillMaxWidth()
        )
        Text(
            text = description,
            color = ColorFFFFFFFF,
            fontSize = 15.textDp,
            letterSpacing = 1.2.sp,
            lineHeight = 1.2.em
        )
        // A null price leaves the price line out entirely rather than showing zero, and hasAuth
        // then has no effect.
        if (price != null) {
            // For example, price 999 with hasAuth false gives "999 元", while hasAuth true returns
            // the fixed label and ignores the amount.
            val priceText = price.getPriceText(hasAuth)
            Text(
                text = priceText,
                color = ColorFFFFD98A,
                fontSize = 15.textDp,
                lineHeight = 1.2.em,
            )
        }
    }
}

/**
 * 時間與觀看人數顯示區塊
 */
@Composable
private fun TimeAndViewCountRowView(
    startTimeText: String,
    viewCount: Int?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // maxLines = 1 keeps the time on a single line so the icon and count stay level beside it.
        Text(
            text = startTimeText,
            color = ColorFFB1B1B1,
            fontSize = 13.textDp,
            lineHeight = 1.2.em,
            maxLines = 1,
        )
        // Only null hides the icon and count; a viewCount of 0 still shows as "0".
        if (viewCount != null) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With contentDescription null, accessibility services skip the icon and read only
                // the count text beside it.
                Icon(
                    imageVector = Icons.Default.RemoveRedEye,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = ColorFFB1B1B1
                )
                Text(
                    text = viewCount.toString(),
                    color = ColorFFB1B1B1,
                    fontSize = 13.textDp,
                    lineHeight = 1.2.em,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * 價格文字，已有權限時顯示已購買
 */
private fun Int.getPriceText(hasAuth: Boolean): String {
    // hasAuth takes precedence, so the amount is never shown once access is granted.
    if (hasAuth) {
        return "已購買"
    }
    // The receiver is printed as is with no grouping separators, so 1000 shows as "1000 元".
    return "$this 元"
}

/**
 * Paid case: viewCount 12 and price 999 without access, so both the count and "999 元" render.
 */
@Preview
@Composable
private fun PaidLiveInfoViewPreview() {
    PublicFeatureTheme {
        LiveInfoView(
            startTimeText = "06-20 16:59",
            description = "2023新手投資學習路線",
            viewCount = 12,
            price = 999,
            hasAuth = false
        )
    }
}

/**
 * Free case: price and hasAuth keep their defaults, so only the time row with count and the
 * description render.
 */
@Preview
@Composable
private fun FreeLiveInfoViewPreview() {
    PublicFeatureTheme {
        LiveInfoView(
            startTimeText = "06-20 16:59",
            description = "2023新手投資學習路線",
            viewCount = 12
        )
    }
}
