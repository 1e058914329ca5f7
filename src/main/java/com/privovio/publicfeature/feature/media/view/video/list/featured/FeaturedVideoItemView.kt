/*
 * Renders one featured video as a clickable row, with a title and info column on the left and a
 * preview image on the right, sized by weights. When the item is marked as read, a dimming layer
 * with a centered label is stacked over the whole row and sized to it. Two previews render the
 * same sample item with the flag on and off.
 */
package com.privovio.publicfeature.feature.media.view.video.list.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.media.view.video.common.VideoItem
import com.privovio.publicfeature.feature.media.view.video.list.composable.VideoInfoView
import com.privovio.publicfeature.feature.media.view.video.list.composable.VideoTitleView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.Color77000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF444444
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAAAAAA

@Composable
internal fun FeaturedVideoItemView(
    item: VideoItem.Featured,
    onClickItem: (VideoItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer Box takes the caller's modifier and the click handling, so the tappable area is
    // the full item and the read overlay can be layered over it.
    Box(
        modifier = modifier.clickable {
            // The lambda takes the base VideoItem type, so one list-level handler can serve every
            // item kind.
            onClickItem(item)
        }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weights 6 and 4 split the Row's remaining width. For a 360dp item: 360 minus 16dp of
            // padding and 8dp of spacing leaves 336dp. That gives 201.6dp for the text and 134.4dp
            // for the image.
            Column(
                modifier = Modifier.weight(6f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Featured items pass no tags, so the title renders on its own.
                VideoTitleView(
                    title = item.title,
                    modifier = Modifier.fillMaxWidth(),
                    tags = emptyList()
                )
                VideoInfoView(
                    startTimeText = item.startTime,
                    viewCount = item.viewerCount,
                    description = item.description,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Box(
                modifier = Modifier.weight(4f)
            ) {
                // FillWidth scales the image to the column width, so its height follows the
                // image's aspect ratio. The row is as tall as the taller of the text column and
                // the image.
                AsyncImage(
                    model = item.previewImageUrl,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )
            }
        }
        // Dim the whole item once it has been watched
        if (item.hasRead) {
            // This is declared after the Row, so it draws on top. matchParentSize takes the Box's
            // size as set by the Row without changing it.
            FeaturedVideoHasReadTagView(
                modifier = Modifier.matchParentSize()
            )
        }
    }
}

/**
 * Paints the overlay colour over everything it covers and centres a small one-line label on it.
 */
@Composable
private fun FeaturedVideoHasReadTagView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(Color77000000),
        contentAlignment = Alignment.Center
    ) {
        // The inner Box only wraps the label with its own background and 4dp of side padding.
        Box(
            modifier = Modifier
                .background(ColorFF444444)
                .padding(horizontal = 4.dp)
        ) {
            Text(
                text = "已觀看",
                color = ColorFFAAAAAA,
                fontSize = 12.textDp,
                lineHeight = 1.2.em,
                maxLines = 1
            )
        }
    }
}

@Preview(
    name = "已觀看",
    showBackground = true
)
@Composable
private fun FeaturedVideoItemHasReadViewPreview() {
    // PublicFeatureTheme wraps the item so the preview renders inside the app theme.
    PublicFeatureTheme {
        FeaturedVideoItemView(
            item = VideoItem.Featured(
                mediaId = 1L,
                previewImageUrl = "",
                description = "達人 新芽計畫 投資大道",
                startTime = "2023.01.11 10:00",
                endTime = "",
                viewerCount = 159,
                videoUrl = "",
                title = "剛拿到AMD的台股股票行程！",
                duration = "08:40",
                hasRead = true
            ),
            onClickItem = {}
        )
    }
}

/**
 * hasRead is false here.
 */
@Preview(
    name = "未觀看",
    showBackground = true
)
/**
 * This preview shows the item with no overlay, for comparison with the one above.
 */
@Composable
private fun FeaturedVideoItemHasNotReadViewPreview() {
    PublicFeatureTheme {
        FeaturedVideoItemView(
            item = VideoItem.Featured(
                mediaId = 1L,
                previewImageUrl = "",
                description = "達人 新芽計畫 投資大道",
                startTime = "2023.01.11 10:00",
                endTime = "",
                viewerCount = 159,
                videoUrl = "",
                title = "剛拿到AMD的台股股票行程！",
                duration = "08:40",
                hasRead = false
            ),
            onClickItem = {}
        )
    }
}
