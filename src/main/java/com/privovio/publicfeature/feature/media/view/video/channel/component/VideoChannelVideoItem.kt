/*
 * Renders one row of a video channel list with Jetpack Compose: title and meta text on the left, a
 * fixed-size cropped thumbnail on the right, and a thin divider underneath. VideoChannelVideoItem
 * reads the extension color scheme once and passes the item's date and duration strings to
 * VideoChannelVideoMeta, which decides which meta pieces appear. A tap anywhere on the row hands
 * the whole item back through onClickItem. A preview composes one sample item inside the theme.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import coil3.compose.AsyncImage

import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.view.video.channel.data.VideoChannelItem
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * The click handler and test tag sit on the outermost Column, so the padding and the divider area
 * also respond to taps and belong to the tagged node.
 */
@Composable
internal fun VideoChannelVideoItem(
    item: VideoChannelItem,
    onClickItem: (VideoChannelItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here and shared by the title, the thumbnail background and the divider.
    val colorScheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClickItem(item) }
            .testTagWithResourceId(testTag = "video_channel_video_item_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all width left after the 116dp thumbnail and the
            // 12dp gap, so a long title wraps instead of pushing the thumbnail out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Capped at two lines with an ellipsis; a line height of 1.3em on a 16 font size
                // gives lines about 20.8 units tall.
                Text(
                    text = item.title,
                    color = colorScheme.textAndIconPrimary,
                    fontSize = 16.textDp,
                    lineHeight = 1.3.em,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                VideoChannelVideoMeta(
                    dateText = item.dateText,
                    durationText = item.durationText
                )
            }
            // Fixed at THUMBNAIL_WIDTH by THUMBNAIL_HEIGHT with Crop, so every row has the same
            // thumbnail size whatever the source image ratio; the surfaceSecondary background is
            // drawn behind the image inside the rounded clip and shows wherever the image paints
            // nothing.
            AsyncImage(
                model = item.thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .width(THUMBNAIL_WIDTH.dp)
                    .height(THUMBNAIL_HEIGHT.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorScheme.surfaceSecondary),
                contentScale = ContentScale.Crop
            )
        }
        // A 1dp divider whose 16dp horizontal inset matches the row's padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(colorScheme.borderPrimary)
        )
    }
}

/**
 * Each meta part appears only when its string is non-empty. For example, dateText "" with
 * durationText "08:40" shows only the icon and duration, and two empty strings leave an empty Row.
 */
@Composable
private fun VideoChannelVideoMeta(
    dateText: String,
    durationText: String,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (dateText.isNotEmpty()) {
            Text(
                text = dateText,
                color = colorScheme.textAndIconTertiary,
                fontSize = 14.textDp,
                lineHeight = 1.2.em
            )
        }
        // The separator bar is drawn only when both sides are present, so a single part never has
        // a dangling bar beside it.
        if (dateText.isNotEmpty() && durationText.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .size(width = 1.dp, height = 12.dp)
                    .background(colorScheme.borderPrimary)
            )
        }
        if (durationText.isNotEmpty()) {
            // The icon and duration sit in a nested Row with a 4dp gap, tighter than the 8dp
            // between meta parts, so they read as one unit.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.public_feature_feature_media_ic_play_square),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorScheme.textAndIconTertiary
                )
                Text(
                    text = durationText,
                    color = colorScheme.textAndIconTertiary,
                    fontSize = 14.textDp,
                    lineHeight = 1.2.em
                )
            }
        }
    }
}

@Composable
@Preview
private fun VideoChannelVideoItemPreview() {
    // The item reads its colors from the theme, so the preview wraps it in PublicFeatureTheme.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        VideoChannelVideoItem(
            item = VideoChannelItem(
                youtubeVideoId = "video_id",
                title = "【股市投資小學堂】常應該注意和避免的事!|理專 王小明 ｜範例基金講者系列",
                thumbnail = "",
                dateText = "2026/06/06",
                durationText = "08:40",
            ),
            onClickItem = {}
        )
    }
}

/**
 * Thumbnail size in dp used by the AsyncImage modifier, a 116 by 88 box.
 */
private const val THUMBNAIL_HEIGHT = 88
private const val THUMBNAIL_WIDTH: Int = 116
