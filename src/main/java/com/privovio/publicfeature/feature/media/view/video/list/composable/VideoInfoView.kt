/*
 * Lays out a video's info block in Compose. A top row shows the start time and an eye icon beside
 * the view count. Below it come the description and, when a price is given, a price line.
 * VideoInfoView hands the time and count to the private row composable and formats the price
 * through a private Int extension. Two previews draw the same content in a fixed 180 by 230 dp
 * dark box, one with a price and one without.
 */
package com.privovio.publicfeature.feature.media.view.video.list.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import com.privovio.publicfeature.ui.foundation.theme.ColorFF121212
import com.privovio.publicfeature.ui.foundation.theme.ColorFFB1B1B1
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD98A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Video info view
 *
 * @param startTimeText live start time text
 * @param viewCount viewer count
 * @param description description text
 * @param modifier modifier
 * @param price price
 */
@Composable
internal fun VideoInfoView(
    startTimeText: String,
    viewCount: Int,
    description: String,
    modifier: Modifier = Modifier,
    price: Int? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row always gets full width, whatever modifier the caller passes. Because it uses
        // spacedBy, the time and count sit at the start and any spare width stays empty after
        // them.
        TimeAndViewCountRowView(startTimeText, viewCount, Modifier.fillMaxWidth())

        // The description has no maxLines, so long text wraps and makes the column taller. Its
        // extra letter spacing is the only style that sets it apart from the price line.
        Text(
            text = description,
            color = ColorFFFFFFFF,
            fontSize = 15.textDp,
            letterSpacing = 1.2.sp,
            lineHeight = 1.2.em
        )
        // A null price skips the price Text entirely instead of drawing an empty one, so a free
        // video's block ends right after the description.
        price?.let {
            val priceText = it.getPriceText()
            Text(
                text = priceText,
                color = ColorFFFFD98A,
                fontSize = 15.textDp,
                lineHeight = 1.2.em
            )
        }
    }
}

/**
 * Both texts in this row use maxLines = 1, so a long time string or a large count is cut at one
 * line instead of wrapping and making the row taller.
 */
@Composable
private fun TimeAndViewCountRowView(
    startTimeText: String,
    viewCount: Int,
    modifier: Modifier = Modifier
) {
    // This 10 dp gap separates the time from the icon-and-count group; the inner row keeps the
    // icon 4 dp from its number.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = startTimeText,
            color = ColorFFB1B1B1,
            fontSize = 13.textDp,
            lineHeight = 1.2.em,
            maxLines = 1,
        )

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With contentDescription set to null, the icon is treated as decorative, and the
            // count text beside it carries the value.
            Icon(
                imageVector = Icons.Default.RemoveRedEye,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = ColorFFB1B1B1
            )
            // The count is shown raw through toString, with no digit grouping, so 12345 renders as
            // "12345".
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

/**
 * Appends a space and a fixed suffix to the number, so 598 becomes "598 元". No grouping or
 * rounding is applied, and a negative value passes through unchanged.
 */
private fun Int.getPriceText(): String {
    return "${this} 元"
}

@Composable
@Preview
private fun PaidVideoInfoViewPreview() {
    PublicFeatureTheme {
        // Padding comes after background, so the 10 dp and 6 dp insets are also filled with the
        // dark colour around the content.
        val parentModifier = Modifier
            .width(180.dp)
            .height(230.dp)
            .background(ColorFF121212)
            .padding(
                vertical = 10.dp,
                horizontal = 6.dp
            )
        Box(parentModifier) {
            VideoInfoView(
                startTimeText = "04/11 12:34",
                viewCount = 12345,
                description = "大盤在哪一個位置會有支撐？",
                price = 598,
                modifier = Modifier
            )
        }
    }
}

@Composable
@Preview
private fun FreeVideoInfoViewPreview() {
    PublicFeatureTheme {
        val parentModifier = Modifier
            .width(180.dp)
            .height(230.dp)
            .background(ColorFF121212)
            .padding(
                vertical = 10.dp,
                horizontal = 6.dp
            )
        Box(parentModifier) {
            // Uses the same inputs as the paid preview except price = null, which exercises the
            // branch where the price line is left out.
            VideoInfoView(
                startTimeText = "04/11 12:34",
                viewCount = 12345,
                description = "大盤在哪一個位置會有支撐？",
                price = null,
                modifier = Modifier
            )
        }
    }
}
