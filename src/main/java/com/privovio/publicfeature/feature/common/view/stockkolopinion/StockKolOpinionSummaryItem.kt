/*
 * Renders one opinion summary as a full-width card: a header row, then a sentiment-and-opinion
 * row, then a source button, with 8dp between them. The public item breaks the summary into plain
 * values for private composables that take only no-argument lambdas, and passes the summary itself
 * back to the caller's callbacks. Taps on the name area, on the source button and on the rest of
 * the card each reach a different callback. Every composable reads its colors from
 * LocalExtensionColorScheme.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.stockkolopinion.component.StockKolOpinionAvatar
import com.privovio.publicfeature.feature.common.view.stockkolopinion.component.StockKolOpinionNameAndDate
import com.privovio.publicfeature.feature.common.view.stockkolopinion.component.StockKolOpinionSentimentChip
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.toKolMediaType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.Calendar

/**
 * The name callback receives the channel id, the name and the media type, and runs only when the
 * summary has a channel id. The opinion and resource callbacks receive the whole summary. The
 * opinion count shows unless the caller passes false.
 */
@Composable
fun StockKolOpinionSummaryItem(
    summary: StockKolOpinionSummary,
    shouldShowOpinionCount: Boolean = true,
    onKolNameClicked: (channelId: String, channelName: String, mediaType: StockKolMediaType) -> Unit,
    onOpinionClicked: (kolOpinionSummary: StockKolOpinionSummary) -> Unit,
    onResourceClicked: (kolOpinionSummary: StockKolOpinionSummary) -> Unit,
) {
    // clickable comes after padding, so only the area inside the 16/12dp padding takes the card
    // tap. The name row and the source button have their own clickable, so taps on them go to
    // their own callbacks and not this one.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable { onOpinionClicked(summary) }
    ) {
        // A null thumbnail URL is passed as an empty string because the header's parameter is
        // non-null.
        StockKolOpinionSummaryHeader(
            kolName = summary.kolName,
            date = summary.date,
            thumbnailMediumUrl = summary.thumbnailMediumUrl ?: "",
            kolOpinionCount = summary.kolOpinionCount,
            shouldShowOpinionCount = shouldShowOpinionCount,
            onKolNameClicked = {
                summary.channelId?.let {
                    // With a null channelId the name row still reacts to a tap, but no callback
                    // fires.
                    onKolNameClicked(it, summary.kolName, summary.toKolMediaType())
                }
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        StockKolOpinionSummarySentimentAndMessage(
            sentiment = summary.sentiment,
            opinion = summary.opinion
        )
        Spacer(modifier = Modifier.height(8.dp))
        StockKolOpinionSummarySourceButton(
            onClick = {
                onResourceClicked(summary)
            }
        )
    }
}

@Composable
private fun StockKolOpinionSummaryHeader(
    kolName: String,
    date: Calendar?,
    thumbnailMediumUrl: String,
    kolOpinionCount: Int?,
    shouldShowOpinionCount: Boolean,
    onKolNameClicked: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the avatar-and-name area all the width the count leaves free. The inner
        // weight on name and date lets the avatar keep its size while the text gets the rest. Only
        // this area, and not the count, runs the name callback.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onKolNameClicked),
            verticalAlignment = Alignment.CenterVertically
        ) {
            StockKolOpinionAvatar(thumbnailMediumUrl, kolName)
            Spacer(modifier = Modifier.width(4.dp))
            StockKolOpinionNameAndDate(
                kolName = kolName,
                date = date,
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // With the count hidden, the 8dp spacer above still stays at the end of the row.
        if (shouldShowOpinionCount) {
            StockKolOpinionSummaryOpinionCount(
                kolOpinionCount = kolOpinionCount,
            )
        }
    }
}

@Composable
private fun StockKolOpinionSummaryOpinionCount(
    kolOpinionCount: Int?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null count shows the dash with a space on each side, so null gives " - 個觀點" while 5
        // gives "5個觀點".
        Text(
            modifier = Modifier.alignBy(LastBaseline),
            text = "${kolOpinionCount ?: " - "}個觀點",
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 14.sp,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            modifier = Modifier.size(18.dp),
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "",
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary)
        )
    }
}

@Composable
private fun StockKolOpinionSummarySentimentAndMessage(
    sentiment: StockKolSentimentType,
    opinion: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For Unknown sentiment, a fixed 42×28dp slot takes the chip's place. The opinion text
        // then still begins after a gap and does not start at the row's edge.
        if (sentiment == StockKolSentimentType.Unknown) {
            Spacer(modifier = Modifier.size(42.dp, 28.dp))
        } else {
            StockKolOpinionSentimentChip(sentiment = sentiment)
        }
        // A null opinion shows as empty text. weight(1f) keeps the text within the width left
        // after the chip, so long opinions wrap in place.
        Text(
            text = opinion ?: "",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            fontSize = 16.sp,
        )
    }
}

@Composable
private fun StockKolOpinionSummarySourceButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(100) is in percent, and corner size is capped at half the shorter side,
    // so the clip and the border both draw a pill with fully round ends.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(100))
            .border(
                width = 1.dp,
                color = LocalExtensionColorScheme.current.borderPrimary,
                shape = RoundedCornerShape(100)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label comes from a string resource, so it follows the locale, as the en previews
        // below show.
        Text(
            text = stringResource(id = R.string.public_feature_feature_common_data_source),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 12.sp,
        )
    }
}


/**
 * Each preview forces the en locale, shows a background, and wraps its content in
 * PublicFeatureTheme, which supplies the app's theme for its content.
 */
@Preview(
    showBackground = true,
    locale = "en",
)
@Composable
private fun StockKolOpinionSummaryItemBullishPreview() {
    PublicFeatureTheme {

    }
}

@Preview(
    showBackground = true,
    locale = "en",
)
@Composable
private fun StockKolOpinionSummaryItemBearishPreview() {
    PublicFeatureTheme {

    }
}

@Preview(
    showBackground = true,
    locale = "en",
)
@Composable
private fun StockKolOpinionSummaryItemNeutralPreview() {
    PublicFeatureTheme {

    }
}

@Preview(
    showBackground = true,
    locale = "en",
)
@Composable
private fun StockKolOpinionSummaryItemUnknownPreview() {
    PublicFeatureTheme {

    }
}
