/*
 * Renders one tappable row in a channel's media list: a thumbnail with a rounded corner on the
 * left, and the title with publish time and duration on the right. The click callback receives the
 * same MediaModel that was rendered, so the caller never has to look it up again. Publish date and
 * duration are each shown only when they are positive. The right-hand column has the same height
 * as the thumbnail, so the metadata line lines up with the bottom of the image. Two previews show
 * the row with and without a publish date.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.media.extension.toMediaDurationString
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatElapsedTimeString
import java.util.concurrent.TimeUnit

/**
 * Thumbnail design size in dp; the width is applied directly to the thumbnail Box.
 */
private const val THUMBNAIL_WIDTH: Int = 137
/**
 * Also fixes the text column height, so both sides of the row end at the same bottom edge.
 */
private const val THUMBNAIL_HEIGHT: Int = 87
/**
 * The toFloat is required because Int division would give 137 / 87 = 1; as a Float it gives about
 * 1.575, which rebuilds an 87dp height from the 137dp width.
 */
private const val THUMBNAIL_ASPECT_RATIO: Float = THUMBNAIL_WIDTH / THUMBNAIL_HEIGHT.toFloat()

/** 頻道內媒體列表項目，左側縮圖（含影片右下角時長角標）、右側標題與發布時間/時長 */
@Composable
fun ChannelMediaItem(
    media: MediaModel,
    onClick: (MediaModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once per composition and shared by the thumbnail placeholder and both text colours.
    val extensionColors = LocalExtensionColorScheme.current
    // clickable comes before padding, so the touch target covers the padded area as well as the
    // content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick(media) })
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTagWithResourceId("channel_media_item_view"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the width is fixed; the image's aspectRatio supplies the height, and the Box wraps
        // it so the badge can align to its bottom end.
        Box(
            modifier = Modifier.width(THUMBNAIL_WIDTH.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // clip runs before background, so the placeholder colour shown while the image loads,
            // or if it never loads, also has rounded corners.
            AsyncImage(
                model = media.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(THUMBNAIL_ASPECT_RATIO)
                    .clip(RoundedCornerShape(4.dp))
                    .background(extensionColors.surfaceSecondary)
                    .testTagWithResourceId("channel_media_thumbnail_imageView"),
                contentScale = ContentScale.Crop,
            )
            // A duration of zero or less hides the badge; the same check controls the duration
            // text in the metadata row.
            if (media.duration > 0) {
                // The first padding insets the badge 4dp from the thumbnail corner, outside the
                // translucent pill; the second padding sits inside the pill around the text.
                Text(
                    text = media.duration.toMediaDurationString(),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(4.dp)
                        .background(
                            color = Color.Black.copy(alpha = 0.6f),
                            shape = RoundedCornerShape(2.dp),
                        )
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                        .testTagWithResourceId("channel_media_duration_textView"),
                    color = Color.White,
                    fontSize = 12.textDp,
                    fontWeight = FontWeight(400),
                    lineHeight = 1.4.em,
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The fixed height is what allows the weighted spacer below to push the metadata row to
        // the bottom.
        Column(
            modifier = Modifier.height(THUMBNAIL_HEIGHT.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Long titles are cut to two lines with an ellipsis so they do not crowd the metadata
            // row.
            Text(
                text = media.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagWithResourceId("channel_media_title_textView"),
                color = extensionColors.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight(400),
                lineHeight = 1.375.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // Takes all the column height left over after the title, so the metadata row sits at
            // the bottom whether the title has one line or two.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // publishDate is treated as seconds and converted to milliseconds before
                // formatting; a value of zero or less omits the text.
                if (media.publishDate > 0) {
                    Text(
                        text = formatElapsedTimeString(
                            TimeUnit.SECONDS.toMillis(media.publishDate)
                        ),
                        modifier = Modifier
                            .testTagWithResourceId("channel_media_publish_date_textView"),
                        color = extensionColors.textAndIconSecondary,
                        fontSize = 12.textDp,
                        fontWeight = FontWeight(400),
                        lineHeight = 1.4.em,
                    )
                }
                if (media.duration > 0) {
                    // The gap is added only when a publish date comes before the duration, so a
                    // row that shows only the duration has no leading gap.
                    if (media.publishDate > 0) {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = media.duration.toMediaDurationString(),
                        modifier = Modifier
                            .testTagWithResourceId("channel_media_duration_meta_textView"),
                        color = extensionColors.textAndIconSecondary,
                        fontSize = 12.textDp,
                        fontWeight = FontWeight(400),
                        lineHeight = 1.4.em,
                    )
                }
            }
        }
    }
}

/**
 * Both publishDate and duration are positive here, so the preview shows the badge and both
 * metadata texts side by side.
 */
@Composable
@Preview(showBackground = true)
private fun ChannelMediaItemVideoPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ChannelMediaItem(
            media = MediaModel(
                id = "1",
                imageUrl = "https://media.example/thumbnails/demo-video.jpg",
                title = "【2026 熱門股全整理】哪一檔股票最夯？4類型投資人必教！！",
                duration = 537,
                contentUrl = "https://media.example/watch/demo-video",
                iconUrl = "",
                channel = "",
                publishDate = 1772766180,
                views = 0,
                mediaType = MediaModel.MediaType.VIDEO,
                trackId = 0,
            ),
            onClick = {},
        )
    }
}

/**
 * publishDate is 0, so this preview checks the layout where only the duration appears in the
 * metadata row, with no spacer before it.
 */
@Composable
@Preview(showBackground = true)
private fun ChannelMediaItemShortTitlePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ChannelMediaItem(
            media = MediaModel(
                id = "2",
                imageUrl = "https://media.example/thumbnails/demo-short.jpg",
                title = "短標題影片",
                duration = 123,
                contentUrl = "https://media.example/watch/demo-short",
                iconUrl = "",
                channel = "",
                publishDate = 0,
                views = 0,
                mediaType = MediaModel.MediaType.VIDEO,
                trackId = 0,
            ),
            onClick = {},
        )
    }
}
